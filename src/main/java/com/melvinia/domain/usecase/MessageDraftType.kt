/*
 * Describes which kind of message draft to start: a reply, forward or note on an existing
 * conversation, or a new conversation with an optional customer.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.conversation.Conversation as ConversationModel

sealed class MessageDraftType {
    /**
     * Only the reply variant carries a ticket source type, which may be null.
     */
    data class Reply(
        val conversationId: IdLong<ConversationModel>,
        val sourceType: TicketSourceType?
    ) : MessageDraftType()

    data class Forward(
        val conversationId: IdLong<ConversationModel>
    ) : MessageDraftType()

    data class Note(
        val conversationId: IdLong<ConversationModel>
    ) : MessageDraftType()

    data class Conversation(
        val customer: BaseCustomer? = null
    ) : MessageDraftType()
}
