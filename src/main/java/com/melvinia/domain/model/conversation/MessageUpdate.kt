/*
 * Sealed base for updates to a message in a conversation thread, holding the ids, status,
 * assignee, optional text, customer and cc/bcc lists shared by every subtype; isValid looks only
 * at the customer.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.common.extensions.isValidEmail
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

sealed class MessageUpdate {

  abstract val conversationId: IdLong<Conversation>
  abstract val threadId: IdLong<ConversationThread>
  abstract val ticketStatus: TicketStatus
  abstract val assigneeId: IdLong<User>
  abstract val text: String?
  abstract val customer: BaseCustomer?
  abstract val ccEmails: List<String>
  abstract val bccEmails: List<String>

  // A conversation message may omit the customer; otherwise the customer's email must be empty or valid.
  fun isValid(): Boolean {
    // A null customer on any other subtype yields false, since the safe call leaves null.
    return (customer == null && this is ConversationMessageUpdate) ||
      customer?.takeIf { it.email.isEmpty() || it.email.isValidEmail() } != null
  }
}
