/*
 * Holds the changes to a message in an existing conversation thread: status, assignee, and an
 * optional subject, text, customer and recipients.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

data class ConversationMessageUpdate(
    override val conversationId: IdLong<Conversation>,
    override val threadId: IdLong<ConversationThread>,
    override val ticketStatus: TicketStatus,
    override val assigneeId: IdLong<User>,
    val subject: String? = null,
    override val text: String? = null,
    override val customer: BaseCustomer? = null,
    override val ccEmails: List<String> = emptyList(),
    override val bccEmails: List<String> = emptyList()
) : MessageUpdate()
