package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

/**
 * Sealed, so every draft kind lives in this module; only a new conversation's draft may have no
 * customer yet.
 */
sealed class MessageDraft {

  abstract val assigneeId: IdLong<User>
  abstract val customer: BaseCustomer?
  abstract val autoBccEmails: List<String>
  abstract val ticketStatus: TicketStatus

}
