/*
 * Shows saved replies in a RecyclerView list, where each row shows a reply's name and reports a
 * tap through the onSelected callback given to the adapter. Lists go through ListAdapter with the
 * shared diff callback, so rows are matched by id and redrawn when equals reports a change.
 */
package com.melvinia.presentation.features.compose.savedreplies.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melvinia.presentation.features.compose.model.SavedReplyUi
import app.ui.binding.SavedReplyItemBinding

class SavedRepliesAdapter(private val onSelected: (SavedReplyUi) -> Unit) :
    ListAdapter<SavedReplyUi, SavedRepliesAdapter.SavedReplyViewHolder>(getSavedReplyDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedReplyViewHolder {
        val binding = SavedReplyItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return SavedReplyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SavedReplyViewHolder, position: Int) {
        val savedReply = getItem(position)
        // The lambda ignores the value the holder passes back and calls onSelected with the item
        // read at bind time.
        holder.bind(savedReply) { onSelected(savedReply) }
    }

    class SavedReplyViewHolder(private val binding: SavedReplyItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            savedReply: SavedReplyUi,
            onItemSelected: (SavedReplyUi) -> Unit
        ) {

            binding.apply {
                searchableText.text = savedReply.name
                // A new listener replaces the old one on each bind, so a recycled row reports only
                // the item it was last bound to.
                root.setOnClickListener {
                    onItemSelected(savedReply)
                }
            }
        }
    }
}
