/*
 * Holds one mailbox row as a data class; MailboxAdapter bundles the ColumnAdapters that convert
 * TicketAssignee and Status values to and from their stored String form.
 */
package net.melvinia.android.data

import app.cash.sqldelight.ColumnAdapter
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.TicketAssignee

/**
 * Private properties still take part in equals, hashCode and toString.
 */
data class Mailbox2(
  private val _id: Long,
  public val id: Long,
  public val name: String,
  public val email: String?,
  public val ticketAssignee: TicketAssignee?,
  private val ticketStatus: Status?,
  public val updateTime: Long,
  private val demo: Boolean?,
  public val count: Long?,
  public val unconfirmed: Boolean?,
  private val autoBccs: String?,
  public val favorite: Boolean?,
) {
  // Column adapters for the enum-typed columns.
  public class MailboxAdapter(
    public val ticketAssigneeAdapter: ColumnAdapter<TicketAssignee, String>,
    public val ticketStatusAdapter: ColumnAdapter<Status, String>,
  )
}
