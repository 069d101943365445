/*
 * Draft for forwarding from a conversation that records the forward source type alongside the
 * assignee, customer, ticket status and auto-BCC addresses declared by MessageDraft; auto-BCC
 * defaults to empty.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ForwardSourceType
import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

data class ForwardMessageDraft(
    val conversationId: IdLong<Conversation>,
    val forwardFrom: ForwardSourceType,
    override val assigneeId: IdLong<User>,
    override val customer: BaseCustomer,
    override val ticketStatus: TicketStatus,
    override val autoBccEmails: List<String> = emptyList(),
) : MessageDraft()
