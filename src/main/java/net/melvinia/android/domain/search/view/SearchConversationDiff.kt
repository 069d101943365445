/*
 * Provides one shared DiffUtil callback for SearchConversation lists, which the results adapter
 * passes to ListAdapter so updates are matched by id and then compared by equality.
 */
package net.melvinia.android.domain.search.view

import androidx.recyclerview.widget.DiffUtil
import net.melvinia.android.data.model.search.SearchConversation

object SearchConversationDiff {
    private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<SearchConversation>() {
        override fun areItemsTheSame(oldItem: SearchConversation, newItem: SearchConversation): Boolean {
            // The same id means the same row, so a changed conversation updates in place.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SearchConversation, newItem: SearchConversation): Boolean {
            return oldItem == newItem
        }
    }

    fun getItemCallback(): DiffUtil.ItemCallback<SearchConversation> {
        return ITEM_CALLBACK
    }
}
