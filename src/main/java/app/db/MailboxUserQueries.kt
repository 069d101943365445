/*
 * Reads and writes MailboxUserDb rows through a SqlDriver. The injected MailboxUserDb.Adapter
 * turns type, role and both timestamps into text on insert and back on read. The select returns a
 * query object that runs its SQL only when executed and that listens on the MailboxUserDb table.
 * Every write here notifies that same table, so observers of selectByMailboxId run again after any
 * insert or delete.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.melvinia.domain.model.session.UserRole
import com.melvinia.domain.model.session.UserType
import java.time.ZonedDateTime

public class MailboxUserQueries(
  driver: SqlDriver,
  private val MailboxUserDbAdapter: MailboxUserDb.Adapter,
) : TransacterImpl(driver) {
  /**
   * Maps each row straight into MailboxUserDb. The lambda names the column mailboxId_ so it does
   * not shadow the function's mailboxId argument.
   */
  public fun selectByMailboxId(mailboxId: Long): Query<MailboxUserDb> =
      selectByMailboxId(mailboxId) { id, mailboxId_, firstName, lastName, initials, email, photoUrl,
      mention, type, role, timezone, createdAt, updatedAt ->
    MailboxUserDb(
      id,
      mailboxId_,
      firstName,
      lastName,
      initials,
      email,
      photoUrl,
      mention,
      type,
      role,
      timezone,
      createdAt,
      updatedAt
    )
  }

  /**
   * Cursor indices 0 to 12 follow the SELECT column order. Only email and photoUrl, at 5 and 6,
   * are read as nullable. Every other column is forced with !!, so a NULL in any of them throws
   * when the row is mapped.
   */
  public fun <T : Any> selectByMailboxId(mailboxId: Long, mapper: (
    id: Long,
    mailboxId: Long,
    firstName: String,
    lastName: String,
    initials: String,
    email: String?,
    photoUrl: String?,
    mention: String,
    type: UserType,
    role: UserRole,
    timezone: String,
    createdAt: ZonedDateTime,
    updatedAt: ZonedDateTime,
  ) -> T): Query<T> = SelectByMailboxIdQuery(mailboxId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)!!,
      MailboxUserDbAdapter.typeAdapter.decode(cursor.getString(8)!!),
      MailboxUserDbAdapter.roleAdapter.decode(cursor.getString(9)!!),
      cursor.getString(10)!!,
      MailboxUserDbAdapter.createdAtAdapter.decode(cursor.getString(11)!!),
      MailboxUserDbAdapter.updatedAtAdapter.decode(cursor.getString(12)!!)
    )
  }

  public fun insert(
    id: Long,
    mailboxId: Long,
    firstName: String,
    lastName: String,
    initials: String,
    email: String?,
    photoUrl: String?,
    mention: String,
    type: UserType,
    role: UserRole,
    timezone: String,
    createdAt: ZonedDateTime,
    updatedAt: ZonedDateTime,
  ) {
    // The thirteen placeholders are bound by position, so the bind indices below must keep the
    // same order as the column list.
    driver.execute(-1974373333, """
        |INSERT OR REPLACE INTO MailboxUserDb(
        |    id,
        |    mailboxId,
        |    firstName,
        |    lastName,
        |    initials,
        |    email,
        |    photoUrl,
        |    mention,
        |    type,
        |    role,
        |    timezone,
        |    createdAt,
        |    updatedAt
        |)
        |VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 13) {
          bindLong(0, id)
          bindLong(1, mailboxId)
          bindString(2, firstName)
          bindString(3, lastName)
          bindString(4, initials)
          bindString(5, email)
          bindString(6, photoUrl)
          bindString(7, mention)
          // Enum and timestamp values go through the adapter's encode, so they are stored as the
          // same text that decode expects on read.
          bindString(8, MailboxUserDbAdapter.typeAdapter.encode(type))
          bindString(9, MailboxUserDbAdapter.roleAdapter.encode(role))
          bindString(10, timezone)
          bindString(11, MailboxUserDbAdapter.createdAtAdapter.encode(createdAt))
          bindString(12, MailboxUserDbAdapter.updatedAtAdapter.encode(updatedAt))
        }
    // Telling listeners that MailboxUserDb changed makes any live selectByMailboxId query execute
    // again.
    notifyQueries(-1974373333) { emit ->
      emit("MailboxUserDb")
    }
  }

  /**
   * Removes every user of every mailbox and binds no arguments.
   */
  public fun deleteAll() {
    driver.execute(1674424777, """DELETE FROM MailboxUserDb""", 0)
    notifyQueries(1674424777) { emit ->
      emit("MailboxUserDb")
    }
  }

  public fun deleteByMailboxId(mailboxId: Long) {
    driver.execute(-700265856, """
        |DELETE
        |FROM MailboxUserDb
        |WHERE MailboxUserDb.mailboxId = ?
        """.trimMargin(), 1) {
          bindLong(0, mailboxId)
        }
    notifyQueries(-700265856) { emit ->
      emit("MailboxUserDb")
    }
  }

  /**
   * Both conditions must match, so a row with this id under a different mailbox is left untouched.
   */
  public fun deleteByIdAndMailboxId(id: Long, mailboxId: Long) {
    driver.execute(-2044042291, """
        |DELETE
        |FROM MailboxUserDb
        |WHERE MailboxUserDb.id = ? AND MailboxUserDb.mailboxId = ?
        """.trimMargin(), 2) {
          bindLong(0, id)
          bindLong(1, mailboxId)
        }
    notifyQueries(-2044042291) { emit ->
      emit("MailboxUserDb")
    }
  }

  /**
   * Keeps the bound mailboxId, so each execution re-reads the same mailbox. Listeners attach to
   * the whole table rather than to that mailbox, so a write to any mailbox wakes this query.
   */
  private inner class SelectByMailboxIdQuery<out T : Any>(
    public val mailboxId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("MailboxUserDb", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("MailboxUserDb", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(753667727, """
    |SELECT MailboxUserDb.id, MailboxUserDb.mailboxId, MailboxUserDb.firstName, MailboxUserDb.lastName, MailboxUserDb.initials, MailboxUserDb.email, MailboxUserDb.photoUrl, MailboxUserDb.mention, MailboxUserDb.type, MailboxUserDb.role, MailboxUserDb.timezone, MailboxUserDb.createdAt, MailboxUserDb.updatedAt
    |FROM MailboxUserDb
    |WHERE MailboxUserDb.mailboxId = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, mailboxId)
    }

    override fun toString(): String = "MailboxUserDb.sq:selectByMailboxId"
  }
}
