package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

/**
 * Domain representation of a draft message. This can represent both a brand new message, or an existing draft.
 */
data class ReplyMessageDraft(
    val conversationId: IdLong<Conversation>,
    override val assigneeId: IdLong<User>,
    override val customer: BaseCustomer,
    override val ticketStatus: TicketStatus,
    override val autoBccEmails: List<String> = listOf(),
    val ccEmails: List<String> = listOf(),
    val sourceType: TicketSourceType? = null,
) : MessageDraft(

)
