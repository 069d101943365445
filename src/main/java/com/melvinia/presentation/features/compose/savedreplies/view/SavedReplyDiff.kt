/*
 * Supplies the DiffUtil callback for SavedRepliesAdapter. Two items with the same id count as the
 * same row, and that row is redrawn when equals finds any difference.
 */
package com.melvinia.presentation.features.compose.savedreplies.view

import androidx.recyclerview.widget.DiffUtil
import com.melvinia.presentation.features.compose.model.SavedReplyUi

private class SavedReplyDiffCallback : DiffUtil.ItemCallback<SavedReplyUi>() {

    override fun areContentsTheSame(oldItem: SavedReplyUi, newItem: SavedReplyUi): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: SavedReplyUi, newItem: SavedReplyUi): Boolean =
        oldItem.id == newItem.id
}

// One shared callback instance for all adapters.
private val savedReplyDiffCallback = SavedReplyDiffCallback()

/**
 * Returns the same instance on every call, which works because the callback keeps no state.
 */
fun getSavedReplyDiffCallback(): DiffUtil.ItemCallback<SavedReplyUi> {
    return savedReplyDiffCallback
}
