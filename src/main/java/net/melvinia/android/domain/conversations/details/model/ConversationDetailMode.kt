/*
 * Parcelable setting for how a conversation detail screen opens: either a single conversation that
 * may be read-only with swiping off, or multiple conversations that are always editable with
 * swiping on. Each subclass passes its private id up as conversationId, and the base class checks
 * that id on construction.
 */
package net.melvinia.android.domain.conversations.details.model

import android.os.Parcelable

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong

import kotlinx.parcelize.Parcelize

sealed class ConversationDetailMode(
    val conversationId: IdLong<Conversation>,
    open val readOnly: Boolean,
    open val enableSwipe: Boolean,
) : Parcelable {

    init {
        // require throws IllegalArgumentException for an uninitialized id, so no mode can exist
        // without one. This also covers modes rebuilt from a Parcel, because the generated creator
        // calls the constructor.
        require(conversationId.isInitialized)
    }

    @Parcelize
    data class SingleConversation(
        private val id: IdLong<Conversation>,
        override val readOnly: Boolean = false,
    ) : ConversationDetailMode(
        conversationId = id,
        readOnly = readOnly,
        enableSwipe = false,
    )

    @Parcelize
    data class MultipleConversations(
        private val id: IdLong<Conversation>
    ) : ConversationDetailMode(
        conversationId = id,
        readOnly = false,
        enableSwipe = true,
    )
}
