/*
 * Reads and writes the mailbox table through an SQLDelight driver, turning the ticketAssignee and
 * ticketStatus columns into their types and back with the adapters in Mailbox2.MailboxAdapter.
 * Each select has a form that builds Mailbox2 and delegates to a generic form taking a mapper over
 * the twelve selected columns. Every write runs its statement and then notifies listeners on the
 * mailbox table, so live queries from either select run again.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.TicketAssignee

class MailboxQueries(
  driver: SqlDriver,
  private val mailboxAdapter: Mailbox2.MailboxAdapter
) : TransacterImpl(driver) {
  public fun selectAll(): Query<Mailbox2> = selectAll { _id, id, name, email, ticketAssignee,
      ticketStatus, updateTime, demo, count, unconfirmed, autoBccs, favorite ->
    Mailbox2(_id, id, name, email, ticketAssignee, ticketStatus, updateTime, demo, count,
        unconfirmed, autoBccs, favorite)
  }

  /**
   * Columns are read by index in SELECT-list order; non-null columns use !!, nullable ones pass
   * null through, and the two adapted columns are decoded only when a string is present.
   */
  public fun <T : Any> selectAll(mapper: (
    _id: Long,
    id: Long,
    name: String,
    email: String?,
    ticketAssignee: TicketAssignee?,
    ticketStatus: Status?,
    updateTime: Long,
    demo: Boolean?,
    count: Long?,
    unconfirmed: Boolean?,
    autoBccs: String?,
    favorite: Boolean?
  ) -> T): Query<T> = Query(-1_961_029_231, arrayOf("mailbox"),
      driver, "Mailbox.sq", "select_all", """
  |SELECT mailbox._id, mailbox.id, mailbox.name, mailbox.email, mailbox.ticketAssignee, mailbox.ticketStatus, mailbox.updateTime, mailbox.demo, mailbox.count, mailbox.unconfirmed, mailbox.autoBccs, mailbox.favorite
  |FROM mailbox
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { mailboxAdapter.ticketAssigneeAdapter.decode(it) },
      cursor.getString(5)?.let { mailboxAdapter.ticketStatusAdapter.decode(it) },
      cursor.getLong(6)!!,
      cursor.getBoolean(7),
      cursor.getLong(8),
      cursor.getBoolean(9),
      cursor.getString(10),
      cursor.getBoolean(11)
    )
  }

  /**
   * The second mapper parameter is named _id_ so it does not shadow the id argument being searched
   * for.
   */
  public fun selectById(id: Long): Query<Mailbox2> = selectById(id) { _id, _id_, name, email,
      ticketAssignee, ticketStatus, updateTime, demo, count, unconfirmed, autoBccs, favorite ->
    Mailbox2(_id, _id_, name, email, ticketAssignee, ticketStatus, updateTime, demo, count,
        unconfirmed, autoBccs, favorite)
  }

  public fun <T : Any> selectById(id: Long, mapper: (
    _id: Long,
    id: Long,
    name: String,
    email: String?,
    ticketAssignee: TicketAssignee?,
    ticketStatus: Status?,
    updateTime: Long,
    demo: Boolean?,
    count: Long?,
    unconfirmed: Boolean?,
    autoBccs: String?,
    favorite: Boolean?
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { mailboxAdapter.ticketAssigneeAdapter.decode(it) },
      cursor.getString(5)?.let { mailboxAdapter.ticketStatusAdapter.decode(it) },
      cursor.getLong(6)!!,
      cursor.getBoolean(7),
      cursor.getLong(8),
      cursor.getBoolean(9),
      cursor.getString(10),
      cursor.getBoolean(11)
    )
  }

  public fun deleteAll(): Unit {
    // Removes every mailbox row; the statement binds nothing, hence the parameter count of 0.
    driver.execute(1459516096, """DELETE
  |FROM mailbox""".trimMargin(), 0)
    // Without this, queries listening on mailbox would not re-run after the delete.
    notifyQueries(1459516096) { emit -> emit("mailbox") }
  }

  public fun insert(
    id: Long,
    name: String,
    email: String?,
    ticketAssignee: TicketAssignee?,
    ticketStatus: Status?,
    updateTime: Long,
    demo: Boolean?,
    count: Long?,
    unconfirmed: Boolean?,
    autoBccs: String?,
    favorite: Boolean?
  ): Unit {
    // _id is not in the column list, so it is left to the table; with OR REPLACE, an insert that
    // breaks a uniqueness constraint replaces the existing row instead of failing.
    driver.execute(709896545, """
    |INSERT OR REPLACE INTO mailbox(id, name, email, ticketAssignee, ticketStatus, updateTime, demo, count, unconfirmed, autoBccs, favorite)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 11) {
      // Bind indexes are zero-based and follow the column list; the ticket values are encoded to
      // strings by the adapters, and nulls bind as SQL NULL.
      bindLong(0, id)
      bindString(1, name)
      bindString(2, email)
      bindString(3, ticketAssignee?.let { mailboxAdapter.ticketAssigneeAdapter.encode(it) })
      bindString(4, ticketStatus?.let { mailboxAdapter.ticketStatusAdapter.encode(it) })
      bindLong(5, updateTime)
      bindBoolean(6, demo)
      bindLong(7, count)
      bindBoolean(8, unconfirmed)
      bindString(9, autoBccs)
      bindBoolean(10, favorite)
    }
    notifyQueries(709896545) { emit -> emit("mailbox") }
  }

  /**
   * Sets updateTime on the row whose id matches; if none matches nothing changes, but listeners
   * are still notified.
   */
  public fun updateUpdateTime(updateTime: Long, id: Long): Unit {
    driver.execute(-216329961, """
    |UPDATE mailbox
    |SET  updateTime = ?
    |WHERE mailbox.id = ?
    """.trimMargin(), 2) {
      bindLong(0, updateTime)
      bindLong(1, id)
    }
    notifyQueries(-216329961) { emit -> emit("mailbox") }
  }

  /**
   * Keeps the id as state so execute binds it every time the query runs or reruns after a
   * notification.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        942_853_619,
        """
    |SELECT mailbox._id, mailbox.id, mailbox.name, mailbox.email, mailbox.ticketAssignee, mailbox.ticketStatus, mailbox.updateTime, mailbox.demo, mailbox.count, mailbox.unconfirmed, mailbox.autoBccs, mailbox.favorite
    |FROM mailbox
    |WHERE mailbox.id = ?
    """.trimMargin(),
        mapper,
        parameters = 1
    ) { bindLong(0, id) }

    /**
     * Listens on the same mailbox table name that the writes emit, which ties this query to
     * insert, deleteAll and updateUpdateTime.
     */
    public override fun addListener(listener: Query.Listener): Unit = driver.addListener("mailbox", listener = listener)

    public override fun removeListener(listener: Query.Listener): Unit = driver.removeListener("mailbox", listener = listener)

    public override fun toString(): String = "Mailbox.sq:select_by_id"
  }
}
