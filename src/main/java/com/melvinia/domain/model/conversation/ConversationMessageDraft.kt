/*
 * Holds the settings for a new message in a mailbox (assignee, optional customer, ticket status)
 * and supplies the members that MessageDraft declares.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.session.User

data class ConversationMessageDraft(
    val mailboxId: IdLong<Mailbox>,
    override val assigneeId: IdLong<User>,
    override val customer: BaseCustomer?,
    override val ticketStatus: TicketStatus,
    override val autoBccEmails: List<String> = emptyList()
) : MessageDraft()
