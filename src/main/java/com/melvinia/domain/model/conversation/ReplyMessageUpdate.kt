/*
 * Carries a reply to a conversation thread as a MessageUpdate: ticket status, assignee, customer
 * and optional text, plus CC and BCC recipient lists.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.customer.CustomerSummary
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

data class ReplyMessageUpdate(
    override val conversationId: IdLong<Conversation>,
    override val threadId: IdLong<ConversationThread>,
    override val ticketStatus: TicketStatus,
    override val assigneeId: IdLong<User>,
    override val text: String? = null,
    override val customer: CustomerSummary,
    val emailAliasUsed: String? = null,
    override val ccEmails: List<String> = emptyList(),
    override val bccEmails: List<String> = emptyList(),
) : MessageUpdate()
