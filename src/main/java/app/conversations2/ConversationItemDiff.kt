/*
 * Supplies the DiffUtil callback for conversation previews: rows are matched by id, and equals
 * decides whether a matched row needs rebinding.
 */
package app.conversations2

import androidx.recyclerview.widget.DiffUtil

import com.melvinia.beacon.internal.domain.model.ConversationPreviewApi

class ConversationItemDiff {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ConversationPreviewApi>() {
            override fun areItemsTheSame(oldItem: ConversationPreviewApi, newItem: ConversationPreviewApi): Boolean {
                // The same id means the same row, even if its other fields changed.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: ConversationPreviewApi, newItem: ConversationPreviewApi): Boolean {
                return oldItem == newItem
            }
        }
    }
}
