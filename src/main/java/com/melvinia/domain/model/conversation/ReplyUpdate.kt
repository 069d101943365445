/*
 * Holds a reply's content: the target conversation and thread, the ticket status and assignee to
 * apply, the customer, and optional text, copy addresses, alias and source type.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

/**
 * Text, alias and source type default to null, and both copy lists default to empty, so callers
 * pass only what the reply uses.
 */
data class ReplyUpdate(
    override val conversationId: IdLong<Conversation>,
    override val threadId: IdLong<ConversationThread>,
    override val ticketStatus: TicketStatus,
    override val assigneeId: IdLong<User>,
    override val text: String? = null,
    override val customer: BaseCustomer,
    override val ccEmails: List<String> = emptyList(),
    override val bccEmails: List<String> = emptyList(),
    val emailAliasUsed: String? = null,
    val sourceType: TicketSourceType? = null,
) : MessageUpdate()
