/*
 * Holds one SessionUserDb row. The lists, timeFormat and role are domain types in Kotlin but are
 * stored as Strings in the table.
 */
package app.db

import app.cash.sqldelight.ColumnAdapter
import com.melvinia.domain.model.session.TimeFormat
import com.melvinia.domain.model.session.UserRole

public data class SessionUserDb(
  public val id: Long,
  public val firstName: String,
  public val lastName: String,
  public val email: String,
  public val photoUrl: String?,
  public val autoBccEmails: List<String>,
  public val autoBccMailboxes: List<AutoBccMailboxDb>,
  public val timezone: String,
  public val timeFormat: TimeFormat,
  public val role: UserRole,
) {
  /**
   * Bundles the four column adapters that SessionUserQueries uses. Each one decodes a stored
   * String on read and encodes a value back to a String on write.
   */
  public class SessionUserDbAdapter(
    public val autoBccEmailsAdapter: ColumnAdapter<List<String>, String>,
    public val autoBccMailboxesAdapter: ColumnAdapter<List<AutoBccMailboxDb>, String>,
    public val timeFormatAdapter: ColumnAdapter<TimeFormat, String>,
    public val roleAdapter: ColumnAdapter<UserRole, String>,
  )
}
