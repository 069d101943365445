/*
 * Reads and writes rows of the conversations_threads table through a SQLDelight SqlDriver. Each
 * select returns a lazy Query whose inner class runs the SQL only when results are requested,
 * binds the parameter, and passes every cursor row to a mapper that reads the 23 columns by
 * position and decodes the status text through the injected adapter. Each write runs one statement
 * and then calls notifyQueries with the table name, which reaches the listeners the inner Query
 * classes registered under that same name, so observers re-run their selects. The SELECT column
 * order, the cursor indexes and the insert bind indexes must stay aligned.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import net.melvinia.android.data.model.conversations.Status

/**
 * The adapter is the only way a Status crosses the database boundary: it encodes on insert and
 * decodes on read, while the driver is handed to TransacterImpl, so transactions and notifyQueries
 * share this instance's driver.
 */
public class ConversationThreadsQueries(
  driver: SqlDriver,
  private val conversationsThreadsAdapter: ConversationsThreads.ConversationsThreadsAdapters,
) : TransacterImpl(driver) {
  /**
   * Convenience overload that maps each row straight into a ConversationsThreads, passing the 23
   * values in the same order the generic mapper receives them; it returns every row whose
   * conversationId matches, in no stated order.
   */
  public fun selectByConversationId(conversationId: Long): Query<ConversationsThreads> =
      selectByConversationId(conversationId) { _id, id, conversationId_, message, cc, bcc, aliasUsed,
      aliases, assigneeId, status, linkedConversationId, type, source, actionType, fromType, toEmails,
      state, scheduledBy, scheduledSendAsId, scheduledCreatedAt, scheduledFor,
      scheduledUnscheduleOnCustomerReply, customApp ->
    ConversationsThreads(
      _id,
      id,
      conversationId_,
      message,
      cc,
      bcc,
      aliasUsed,
      aliases,
      assigneeId,
      status,
      linkedConversationId,
      type,
      source,
      actionType,
      fromType,
      toEmails,
      state,
      scheduledBy,
      scheduledSendAsId,
      scheduledCreatedAt,
      scheduledFor,
      scheduledUnscheduleOnCustomerReply,
      customApp
    )
  }

  /**
   * Cursor indexes 0 to 22 follow the SELECT list exactly, so adding or moving a column means
   * changing both. The !! on _id, id, conversationId and assigneeId throws a NullPointerException
   * if the database ever holds null there. A null status column stays null and is never passed to
   * the adapter; any other text goes to statusAdapter.decode, which may throw on a value it does
   * not recognise.
   */
  public fun <T : Any> selectByConversationId(conversationId: Long, mapper: (
    _id: Long,
    id: Long,
    conversationId: Long,
    message: String?,
    cc: String?,
    bcc: String?,
    aliasUsed: String?,
    aliases: String?,
    assigneeId: Long,
    status: Status?,
    linkedConversationId: Long?,
    type: String?,
    source: String?,
    actionType: String?,
    fromType: String?,
    toEmails: String?,
    state: String?,
    scheduledBy: Long?,
    scheduledSendAsId: Long?,
    scheduledCreatedAt: String?,
    scheduledFor: String?,
    scheduledUnscheduleOnCustomerReply: Boolean?,
    customApp: String?,
  ) -> T): Query<T> = SelectByConversationIdQuery(conversationId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getString(9)?.let { conversationsThreadsAdapter.statusAdapter.decode(it) },
      cursor.getLong(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17),
      cursor.getLong(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getString(22)
    )
  }

  /**
   * Same mapping as the conversation overload, but the underlying SQL returns at most one row, so
   * the resulting Query holds zero or one ConversationsThreads.
   */
  public fun selectByThreadId(threadId: Long): Query<ConversationsThreads> =
      selectByThreadId(threadId) { _id, id, conversationId_, message, cc, bcc, aliasUsed, aliases,
      assigneeId, status, linkedConversationId, type, source, actionType, fromType, toEmails, state,
      scheduledBy, scheduledSendAsId, scheduledCreatedAt, scheduledFor,
      scheduledUnscheduleOnCustomerReply, customApp ->
    ConversationsThreads(
      _id,
      id,
      conversationId_,
      message,
      cc,
      bcc,
      aliasUsed,
      aliases,
      assigneeId,
      status,
      linkedConversationId,
      type,
      source,
      actionType,
      fromType,
      toEmails,
      state,
      scheduledBy,
      scheduledSendAsId,
      scheduledCreatedAt,
      scheduledFor,
      scheduledUnscheduleOnCustomerReply,
      customApp
    )
  }

  /**
   * Reuses the identical positional mapping as selectByConversationId; only the inner query class
   * and its WHERE clause differ, so a column change must be applied to both mappers.
   */
  public fun <T : Any> selectByThreadId(threadId: Long, mapper: (
    _id: Long,
    id: Long,
    conversationId: Long,
    message: String?,
    cc: String?,
    bcc: String?,
    aliasUsed: String?,
    aliases: String?,
    assigneeId: Long,
    status: Status?,
    linkedConversationId: Long?,
    type: String?,
    source: String?,
    actionType: String?,
    fromType: String?,
    toEmails: String?,
    state: String?,
    scheduledBy: Long?,
    scheduledSendAsId: Long?,
    scheduledCreatedAt: String?,
    scheduledFor: String?,
    scheduledUnscheduleOnCustomerReply: Boolean?,
    customApp: String?,
  ) -> T): Query<T> = SelectByThreadIdQuery(threadId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getString(9)?.let { conversationsThreadsAdapter.statusAdapter.decode(it) },
      cursor.getLong(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17),
      cursor.getLong(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getBoolean(21),
      cursor.getString(22)
    )
  }

  /**
   * Removes every thread of one conversation; if no row matches, nothing is deleted but listeners
   * are still notified.
   */
  public fun deleteByConversationId(conversationId: Long) {
    // trimMargin strips everything up to each leading "|", leaving plain SQL; the final 1 is the
    // parameter count and must equal the number of placeholders.
    driver.execute(327104778, """
        |DELETE
        |FROM conversations_threads
        |WHERE conversations_threads.conversationId = ?
        """.trimMargin(), 1) {
      bindLong(0, conversationId)
    }
    // Emitting the table name wakes every Query whose addListener registered for
    // "conversations_threads", including those built by both select methods here.
    notifyQueries(327104778) { emit ->
      emit("conversations_threads")
    }
  }

  /**
   * _id is not in the column list, so its value comes from the table definition, not from the
   * caller. The id passed here is not checked for uniqueness, which is why selectByThreadId orders
   * and limits its result.
   */
  public fun insertThread(
    id: Long,
    conversationId: Long,
    message: String?,
    cc: String?,
    bcc: String?,
    aliasUsed: String?,
    aliases: String?,
    assigneeId: Long,
    status: Status?,
    linkedConversationId: Long?,
    type: String?,
    source: String?,
    actionType: String?,
    fromType: String?,
    toEmails: String?,
    state: String?,
    scheduledBy: Long?,
    scheduledSendAsId: Long?,
    scheduledCreatedAt: String?,
    scheduledFor: String?,
    scheduledUnscheduleOnCustomerReply: Boolean?,
    customApp: String?,
  ) {
    // Twenty-two placeholders match the count argument and the bind calls at indexes 0 to 21; bind
    // indexes are zero-based, unlike SQL's own numbering.
    driver.execute(239417431, """
        |INSERT INTO conversations_threads(
        |  id,
        |  conversationId,
        |  message,
        |  cc,
        |  bcc,
        |  aliasUsed,
        |  aliases,
        |  assigneeId,
        |  status,
        |  linkedConversationId,
        |  type,
        |  source,
        |  actionType,
        |  fromType,
        |  toEmails,
        |  state,
        |  scheduledBy,
        |  scheduledSendAsId,
        |  scheduledCreatedAt,
        |  scheduledFor,
        |  scheduledUnscheduleOnCustomerReply,
        |  customApp
        | )
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 22) {
      bindLong(0, id)
      bindLong(1, conversationId)
      bindString(2, message)
      bindString(3, cc)
      bindString(4, bcc)
      bindString(5, aliasUsed)
      bindString(6, aliases)
      bindLong(7, assigneeId)
      // Null status binds SQL NULL without calling the adapter; otherwise the encoded string is
      // stored, which the select mappers decode back.
      bindString(8, status?.let { conversationsThreadsAdapter.statusAdapter.encode(it) })
      bindLong(9, linkedConversationId)
      bindString(10, type)
      bindString(11, source)
      bindString(12, actionType)
      bindString(13, fromType)
      bindString(14, toEmails)
      bindString(15, state)
      bindLong(16, scheduledBy)
      bindLong(17, scheduledSendAsId)
      bindString(18, scheduledCreatedAt)
      bindString(19, scheduledFor)
      // Stored through bindBoolean and read back with getBoolean at cursor index 21, so a null
      // here round-trips as null.
      bindBoolean(20, scheduledUnscheduleOnCustomerReply)
      bindString(21, customApp)
    }
    notifyQueries(239417431) { emit ->
      emit("conversations_threads")
    }
  }

  /**
   * Clears the whole table with no parameters, hence the count of 0 and no binder block; listeners
   * are notified even when the table was already empty.
   */
  public fun deleteAll() {
    driver.execute(-2047069082, """DELETE
        |FROM conversations_threads""".trimMargin(), 0)
    notifyQueries(-2047069082) { emit ->
      emit("conversations_threads")
    }
  }

  /**
   * Holds the bound conversationId and the row mapper; Query calls execute on every evaluation, so
   * each re-run after a notification reads fresh rows.
   */
  private inner class SelectByConversationIdQuery<out T : Any>(
    public val conversationId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The table name here must match the string emitted by the write methods, or this query would
     * never hear about changes.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("conversations_threads", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("conversations_threads", listener = listener)
    }

    /**
     * The row mapper is applied by the driver to each cursor row; binding happens inside the
     * lambda so the current conversationId is used on every run.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1901658599, """
    |SELECT conversations_threads._id, conversations_threads.id, conversations_threads.conversationId, conversations_threads.message, conversations_threads.cc, conversations_threads.bcc, conversations_threads.aliasUsed, conversations_threads.aliases, conversations_threads.assigneeId, conversations_threads.status, conversations_threads.linkedConversationId, conversations_threads.type, conversations_threads.source, conversations_threads.actionType, conversations_threads.fromType, conversations_threads.toEmails, conversations_threads.state, conversations_threads.scheduledBy, conversations_threads.scheduledSendAsId, conversations_threads.scheduledCreatedAt, conversations_threads.scheduledFor, conversations_threads.scheduledUnscheduleOnCustomerReply, conversations_threads.customApp
    |FROM conversations_threads
    |WHERE conversations_threads.conversationId = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, conversationId)
    }

    override fun toString(): String = "Conversations_Threads.sq:select_by_conversation_id"
  }

  /**
   * Same listener wiring as SelectByConversationIdQuery, but filtered on the thread id column
   * rather than conversationId.
   */
  private inner class SelectByThreadIdQuery<out T : Any>(
    public val threadId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("conversations_threads", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("conversations_threads", listener = listener)
    }

    /**
     * If several rows share one id, ORDER BY _id DESC with LIMIT 1 returns only the one with the
     * highest _id. For example, rows with _id 4 and 9 both having id 50 yield only the row with
     * _id 9.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-643824462, """
    |SELECT conversations_threads._id, conversations_threads.id, conversations_threads.conversationId, conversations_threads.message, conversations_threads.cc, conversations_threads.bcc, conversations_threads.aliasUsed, conversations_threads.aliases, conversations_threads.assigneeId, conversations_threads.status, conversations_threads.linkedConversationId, conversations_threads.type, conversations_threads.source, conversations_threads.actionType, conversations_threads.fromType, conversations_threads.toEmails, conversations_threads.state, conversations_threads.scheduledBy, conversations_threads.scheduledSendAsId, conversations_threads.scheduledCreatedAt, conversations_threads.scheduledFor, conversations_threads.scheduledUnscheduleOnCustomerReply, conversations_threads.customApp
    |FROM conversations_threads
    |WHERE conversations_threads.id = ?
    |ORDER BY _id DESC
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindLong(0, threadId)
    }

    /**
     * Names the query for debugging output; it does not affect execution.
     */
    override fun toString(): String = "Conversations_Threads.sq:select_by_thread_id"
  }
}
