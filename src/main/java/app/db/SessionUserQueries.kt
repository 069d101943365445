/*
 * Reads, replaces and clears rows of SessionUserDb, converting four String columns to and from
 * domain types through the injected SessionUserDbAdapter. selectAll reads every column in declared
 * order and hands the values to a mapper, and the no-argument overload maps them into
 * SessionUserDb. insertOrReplace binds all ten columns in the same order, and deleteAll empties
 * the table. After running its statement, each of these two notifies listeners of SessionUserDb,
 * so open selectAll queries re-run.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import com.melvinia.domain.model.session.TimeFormat
import com.melvinia.domain.model.session.UserRole

public class SessionUserQueries(
  driver: SqlDriver,
  private val SessionUserDbAdapter: SessionUserDb.SessionUserDbAdapter,
) : TransacterImpl(driver) {
  /**
   * Only photoUrl may be NULL. Any other NULL column makes its !! throw before the mapper runs, so
   * the adapters' decode only ever receives non-null strings.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    firstName: String,
    lastName: String,
    email: String,
    photoUrl: String?,
    autoBccEmails: List<String>,
    autoBccMailboxes: List<AutoBccMailboxDb>,
    timezone: String,
    timeFormat: TimeFormat,
    role: UserRole,
  ) -> T): Query<T> = Query(-1350493258, arrayOf("SessionUserDb"), driver, "SessionUserDb.sq",
      "selectAll",
      "SELECT SessionUserDb.id, SessionUserDb.firstName, SessionUserDb.lastName, SessionUserDb.email, SessionUserDb.photoUrl, SessionUserDb.autoBccEmails, SessionUserDb.autoBccMailboxes, SessionUserDb.timezone, SessionUserDb.timeFormat, SessionUserDb.role\nFROM SessionUserDb")
      { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      SessionUserDbAdapter.autoBccEmailsAdapter.decode(cursor.getString(5)!!),
      SessionUserDbAdapter.autoBccMailboxesAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      SessionUserDbAdapter.timeFormatAdapter.decode(cursor.getString(8)!!),
      SessionUserDbAdapter.roleAdapter.decode(cursor.getString(9)!!)
    )
  }

  public fun selectAll(): Query<SessionUserDb> = selectAll { id, firstName, lastName, email,
      photoUrl, autoBccEmails, autoBccMailboxes, timezone, timeFormat, role ->
    SessionUserDb(
      id,
      firstName,
      lastName,
      email,
      photoUrl,
      autoBccEmails,
      autoBccMailboxes,
      timezone,
      timeFormat,
      role
    )
  }

  /**
   * id is nullable and is bound exactly as given. The cursor indices 0 to 9 in selectAll must
   * follow the VALUES order here, or a row will not read back as it was written.
   */
  public fun insertOrReplace(
    id: Long?,
    firstName: String,
    lastName: String,
    email: String,
    photoUrl: String?,
    autoBccEmails: List<String>,
    autoBccMailboxes: List<AutoBccMailboxDb>,
    timezone: String,
    timeFormat: TimeFormat,
    role: UserRole,
  ) {
    driver.execute(-1170342775,
        """
    |INSERT OR REPLACE INTO SessionUserDb(
    |      id,
    |      firstName,
    |      lastName,
    |      email,
    |      photoUrl,
    |      autoBccEmails,
    |      autoBccMailboxes,
    |      timezone,
    |      timeFormat,
    |      role
    |)
    |VALUES(?,?,?,?,?,?,?,?,?,?)
    """.trimMargin(), 10) {
          bindLong(0, id)
          bindString(1, firstName)
          bindString(2, lastName)
          bindString(3, email)
          bindString(4, photoUrl)
          bindString(5, SessionUserDbAdapter.autoBccEmailsAdapter.encode(autoBccEmails))
          bindString(6, SessionUserDbAdapter.autoBccMailboxesAdapter.encode(autoBccMailboxes))
          bindString(7, timezone)
          bindString(8, SessionUserDbAdapter.timeFormatAdapter.encode(timeFormat))
          bindString(9, SessionUserDbAdapter.roleAdapter.encode(role))
        }
    notifyQueries(-1170342775) { emit ->
      emit("SessionUserDb")
    }
  }

  public fun deleteAll() {
    driver.execute(6772903, """DELETE FROM SessionUserDb""", 0)
    notifyQueries(6772903) { emit ->
      emit("SessionUserDb")
    }
  }
}
