/*
 * Defines the properties every conversation list row exposes. Its DiffUtil callback lets a
 * RecyclerView adapter match old and new rows.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong

interface ConversationUi : Parcelable {
    val id: IdLong<Conversation>
    val subject: String
    val preview: String
    val displayDate: String

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ConversationUi>() {
            // Items count as the same when they share the same conversation id.
            override fun areItemsTheSame(oldItem: ConversationUi, newItem: ConversationUi): Boolean =
                oldItem.id == newItem.id

            // Relies on equals. For a data class such as ConversationSummaryUi, that compares all
            // constructor properties, so any changed field makes the row rebind.
            override fun areContentsTheSame(oldItem: ConversationUi, newItem: ConversationUi): Boolean =
                oldItem == newItem
        }
    }
}
