/*
 * Extension helpers that classify a thread by its type prefix and a mailbox by its assignment.
 */
package app.conversations.extensions

import app.mailbox3.MailboxLocalCache
import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.data.ConversationsThreads
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.data.model.conversations.TicketAssignee

/**
 * The safe call gives null when type is null, and orFalse turns that into a plain Boolean; the
 * prefix test is case-sensitive.
 */
fun ConversationsThreads.isForwardThread(): Boolean =
    type?.startsWith("forward").orFalse()

fun Mailbox2.isAssigned() = this != MailboxLocalCache.anyone()

fun Mailbox2.assigneeOrAnyone() = ticketAssignee ?: TicketAssignee.ASSIGNEE_ANYONE
