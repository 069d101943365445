/*
 * Supplies one shared DiffUtil item callback for conversation summaries. Two entries count as the
 * same row when their ids match, and as unchanged only when the whole objects are equal, so a row
 * that keeps its id but has changed data is redrawn in place.
 */
package net.melvinia.android.domain.conversations.preview.view

import androidx.recyclerview.widget.DiffUtil
import com.melvinia.presentation.model.ConversationSummaryUi

abstract class ConversationDiffCallbacks {
    companion object {
        private val itemCallback =
            object : DiffUtil.ItemCallback<ConversationSummaryUi>() {
                override fun areItemsTheSame(
                    oldItem: ConversationSummaryUi,
                    newItem: ConversationSummaryUi
                ): Boolean {
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: ConversationSummaryUi,
                    newItem: ConversationSummaryUi
                ): Boolean {
                    return oldItem == newItem
                }
            }

        fun getItemCallback(): DiffUtil.ItemCallback<ConversationSummaryUi> = itemCallback
    }
}
