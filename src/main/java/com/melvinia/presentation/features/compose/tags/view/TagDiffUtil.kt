/*
 * Supplies one shared DiffUtil callback for tag lists. Rows count as the same item when their
 * names match, and as unchanged only when the tags are equal.
 */
package com.melvinia.presentation.features.compose.tags.view

import androidx.recyclerview.widget.DiffUtil
import com.melvinia.presentation.model.TagUi

internal object TagDiffUtil {

    private val itemCallback = TagItemCallback()

    fun getItemCallback(): DiffUtil.ItemCallback<TagUi> = itemCallback

    private class TagItemCallback : DiffUtil.ItemCallback<TagUi>() {

        override fun areItemsTheSame(oldItem: TagUi, newItem: TagUi): Boolean {
            // Two tags both named "work" but otherwise unequal count as one item with changed
            // contents, so the row is rebound rather than removed and reinserted.
            return oldItem.haveSameName(newItem)
        }

        override fun areContentsTheSame(oldItem: TagUi, newItem: TagUi): Boolean {
            return oldItem.areTagsEqual(newItem)
        }

        private fun TagUi.areTagsEqual(newItem: TagUi): Boolean {
            return this == newItem
        }

        private fun TagUi.haveSameName(newItem: TagUi): Boolean {
            return name == newItem.name
        }
    }
}
