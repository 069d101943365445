/*
 * Describes forwarding a message in a thread as one MessageUpdate variant, adding a forward source
 * and target addresses; its customer is non-null, so isValid depends only on that customer's
 * email.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ForwardSourceType
import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

data class ForwardMessageUpdate(
  override val conversationId: IdLong<Conversation>,
  override val threadId: IdLong<ConversationThread>,
  override val ticketStatus: TicketStatus,
  override val assigneeId: IdLong<User>,
  override val text: String? = null,
  override val customer: BaseCustomer,
  val forwardFrom: ForwardSourceType,
  val forwardTo: List<String> = emptyList(),
  override val ccEmails: List<String> = emptyList(),
  override val bccEmails: List<String> = emptyList()
) : MessageUpdate()
