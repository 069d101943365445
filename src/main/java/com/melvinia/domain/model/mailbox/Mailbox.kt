/*
 * Holds a mailbox's settings and picks who a ticket is assigned to when someone replies, driven by
 * its default assignee setting.
 */
package com.melvinia.domain.model.mailbox

import com.melvinia.domain.model.conversation.TicketAssignee
import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

data class Mailbox(
  val id: IdLong<Mailbox>,
  val name: String,
  val slug: String,
  val email: String,
  val hasTickets: Boolean,
  val hasForwarder: Boolean,
  val defaultTicketStatus: TicketStatus,
  val defaultTicketAssignee: TicketAssignee,
  val isFavorite: Boolean,
  val isDemo: Boolean,
  val isConfirmed: Boolean,
  val autoBccEmails: List<String> = listOf(),
  val replyAsAliasEnabled: Boolean
) {

  /**
   * The behavior of assigning a ticket upon reply
   * @param currentAssignee - the currently assigned assignee
   */
  fun getAssignee(currentUser: IdLong<User>, currentAssignee: IdLong<User> = User.Anyone.id): IdLong<User> = when (
    defaultTicketAssignee
  ) {
    // Leaves whatever assignee is current, including Anyone.
    TicketAssignee.ANYONE -> if (currentAssignee == User.Anyone.id) User.Anyone.id else currentAssignee
    // The replier always takes the ticket, replacing any current assignee.
    TicketAssignee.REPLIER -> currentUser
    // The replier claims only unassigned tickets. For example, a ticket on Anyone replied to by
    // user 5 goes to 5, while one held by user 7 stays with 7.
    TicketAssignee.REPLIER_UNASSIGNED -> if (currentAssignee != User.Anyone.id) {
      currentAssignee
    } else {
      currentUser
    }
  }
}
