/*
 * Reads and writes the users table through a SqlDriver: three queries (one user by id, a mailbox's
 * users, a mailbox's newest save time) and three writes (insert-or-replace, delete per mailbox,
 * delete all). Each query is an inner Query subclass whose listeners are registered under the
 * "users" table key. Each write calls notifyQueries with that same key after its statement runs,
 * so every live query over the table is told to re-run after any change. Each statement carries
 * its own integer identifier, passed both to the driver call and to notifyQueries.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import net.melvinia.android.api.responses.mailboxes.ApiUser

/**
 * Queries over the users table (the users of the mailboxes, one row per user id).
 */
public class UsersQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns arrive in the SELECT order, which starts with the row's own _id, so index 0 is _id and
   * index 1 is the user id. The non-null assertions on _id, id, mailboxId and updateTime throw on
   * a null there, while the six text columns may come back null.
   */
  public fun selectById(id: Long): Query<User3> = SelectByIdQuery(id) { cursor ->
    User3(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)!!
    )
  }

  /**
   * The stored users of a mailbox, as the API user they were saved from. The display name is
   * stored whole, so it comes back as the first name.
   */
  public fun usersForMailbox(mailboxId: Long): Query<ApiUser> = UsersForMailboxQuery(mailboxId) { cursor ->
    ApiUser(
      id = cursor.getLong(0)!!,
      initials = cursor.getString(1).orEmpty(),
      first = cursor.getString(2).orEmpty(),
      last = "",
      email = cursor.getString(3).orEmpty(),
      mention = cursor.getString(4).orEmpty(),
      type = cursor.getString(5).orEmpty(),
      photo = cursor.getString(6).orEmpty()
    )
  }

  /**
   * When the mailbox's users were last saved; no row when none are stored.
   */
  public fun lastSync(mailboxId: Long): Query<Long> = LastSyncQuery(mailboxId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * INSERT OR REPLACE means that on a uniqueness conflict the old row is replaced instead of the
   * insert failing, so saving the same user again updates it.
   */
  public fun insertUser(
    id: Long,
    mailboxId: Long,
    initials: String?,
    name: String?,
    email: String?,
    mention: String?,
    type: String?,
    photoUrl: String?,
    updateTime: Long,
  ) {
    driver.execute(-512_083_449, """
        |INSERT OR REPLACE INTO users(id, mailboxId, initials, name, email, mention, type, photoUrl, updateTime)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
      // Bind indices are zero-based and follow the column list of the statement; binding in
      // another order would store values in the wrong columns.
      bindLong(0, id)
      bindLong(1, mailboxId)
      bindString(2, initials)
      bindString(3, name)
      bindString(4, email)
      bindString(5, mention)
      bindString(6, type)
      bindString(7, photoUrl)
      bindLong(8, updateTime)
    }
    // Runs only after the insert, so the listening queries re-read a table that already holds the
    // new row.
    notifyQueries(-512_083_449) { emit -> emit("users") }
  }

  public fun deleteForMailbox(mailboxId: Long) {
    // Removes every user of one mailbox and leaves other mailboxes' rows alone; matching no rows
    // is not an error.
    driver.execute(-512_083_450, """
        |DELETE FROM users
        |WHERE users.mailboxId = ?
        """.trimMargin(), 1) {
      bindLong(0, mailboxId)
    }
    notifyQueries(-512_083_450) { emit -> emit("users") }
  }

  public fun deleteAll() {
    // The statement has no placeholders, so the parameter count is 0 and no binder is passed.
    driver.execute(-512_083_447, """DELETE FROM users""", 0)
    notifyQueries(-512_083_447) { emit -> emit("users") }
  }

  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("users", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("users", listener = listener)
    }

    /**
     * The id is bound on every execution, so a re-run after a notification looks up the same user
     * again.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-512_083_448, """
        |SELECT users._id, users.id, users.mailboxId, users.initials, users.name, users.email, users.mention, users.type, users.photoUrl, users.updateTime
        |FROM users
        |WHERE users.id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Users.sq:selectById"
  }

  private inner class UsersForMailboxQuery<out T : Any>(
    public val mailboxId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("users", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("users", listener = listener)
    }

    /**
     * Ordering by _id keeps the list in a stable order between runs.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-512_083_451, """
        |SELECT users.id, users.initials, users.name, users.email, users.mention, users.type, users.photoUrl
        |FROM users
        |WHERE users.mailboxId = ?
        |ORDER BY users._id
        """.trimMargin(), mapper, 1) {
      bindLong(0, mailboxId)
    }

    override fun toString(): String = "Users.sq:usersForMailbox"
  }

  private inner class LastSyncQuery<out T : Any>(
    public val mailboxId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("users", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("users", listener = listener)
    }

    /**
     * Descending order with LIMIT 1 keeps only the largest updateTime; for rows saved at 100 and
     * 250 the query returns 250.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-512_083_452, """
        |SELECT users.updateTime
        |FROM users
        |WHERE users.mailboxId = ?
        |ORDER BY users.updateTime DESC
        |LIMIT 1
        """.trimMargin(), mapper, 1) {
      bindLong(0, mailboxId)
    }

    override fun toString(): String = "Users.sq:lastSync"
  }
}
