/*
 * Shows TagUi items as RecyclerView rows, each displaying the tag name and passing the tapped tag
 * to the callback given at construction. Submitted lists are diffed with the shared TagDiffUtil
 * callback, which matches rows by tag name.
 */
package com.melvinia.presentation.features.compose.tags.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TagListItemBinding
import com.melvinia.presentation.model.TagUi
import net.melvinia.android.R

class TagAdapter(
    private val onTagTapped: (TagUi) -> Unit
) : ListAdapter<TagUi, TagAdapter.TagViewHolder>(
    TagDiffUtil.getItemCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TagListItemBinding.inflate(inflater, parent, false)
        // Every holder gets the same callback, so a tap needs no position lookup to find its
        // handler.
        return TagViewHolder(binding, onTagTapped)
    }

    override fun onBindViewHolder(viewHolder: TagViewHolder, position: Int) {
        val tag = getItem(position)
        viewHolder.bind(tag)
    }

    class TagViewHolder(
        private val binding: TagListItemBinding,
        private val onTagTapped: (TagUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: TagUi) {

            binding.tagItemName.text = item.name

            // The click listener and content description are reset on each bind, so a recycled row
            // reports and announces its current tag rather than the one it showed before.
            binding.root
                .apply { setOnClickListener { onTagTapped(item) } }
                .apply { contentDescription = resources.getString(R.string.cd_tag_item, item.name) }
        }
    }
}
