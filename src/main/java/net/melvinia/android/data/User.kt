/*
 * Defines the user record, whose role is a domain UserRole rather than raw text.
 */
package net.melvinia.android.data

import app.cash.sqldelight.ColumnAdapter
import com.melvinia.domain.model.session.UserRole

public data class User2(
  val _id: Long,
  val userId: Long,
  val name: String?,
  val email: String?,
  val photoUrl: String?,
  val autoBccEmails: String?,
  val autoBccMailboxes: String?,
  val timeZone: String,
  val timeFormat: Long,
  val customFields: Boolean?,
  val mentions: Boolean?,
  val companyId: Long,
  val beaconSignature: String?,
  val role: UserRole,
) {
  /**
   * Carries the adapter that converts role to and from its String column value.
   */
  public class UserAdapters(
    public val roleAdapter: ColumnAdapter<UserRole, String>,
  )
}
