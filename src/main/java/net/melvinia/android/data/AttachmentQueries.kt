/*
 * Reads, inserts and deletes rows of the attachments table through a SqlDriver, and maps each row
 * into an Attachment or into any type that a caller's mapper builds. The two select methods return
 * lazy Query objects. Their inner classes hold the bound id and run the SELECT only when the query
 * is executed. Each write runs its statement and then calls notifyQueries with the table name
 * attachments. That reaches every listener either inner query registered on that table, so after
 * any insert or delete, listening queries for every thread and conversation are told to re-run.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class AttachmentQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun selectByThreadId(threadId: Long): Query<Attachment> =
      selectByThreadIdMapped(threadId, ::createThreadAttachment)

  /**
   * Column indexes follow the SELECT list: index 0 is _id, which is passed as rowId, followed by
   * id, conversationId, threadId, filename and filesize. Each value is asserted non-null with !!,
   * so a NULL in any of these columns throws when that row is mapped.
   */
  public fun <T : Any> selectByThreadIdMapped(threadId: Long, mapper: (rowId: Long, id: Long,
      conversationId: Long, threadId: Long, filename: String, filesize: Long) -> T):
      Query<T> = SelectByThreadId(threadId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  public fun selectByConversationId(conversationId: Long): Query<Attachment> =
      selectByConversationIdMapped(conversationId, ::createConversationAttachment)

  public fun <T : Any> selectByConversationIdMapped(conversationId: Long, mapper: (rowId: Long,
      id: Long, conversationId: Long, threadId: Long, filename: String, filesize: Long) -> T):
      Query<T> = SelectByConversationId(conversationId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }

  public fun insert(
    id: Long,
    conversationId: Long,
    threadId: Long,
    filename: String,
    filesize: Long,
  ) {
    // The integer key identifies this statement to the driver and is passed again to notifyQueries
    // below. The 5 is the number of placeholders and must match the five binds.
    driver.execute(-1989709734, """
        |INSERT INTO attachments(id, conversationId, threadId, filename, filesize)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          // Bind indexes are zero-based and follow the column order of the INSERT list. _id is not
          // listed, so it is not set here.
          bindLong(0, id)
          bindLong(1, conversationId)
          bindLong(2, threadId)
          bindString(3, filename)
          bindLong(4, filesize)
    }
    notifyQueries(-1989709734) { emit ->
      emit("attachments")
    }
  }

  public fun deleteByThreadId(threadId: Long) {
    driver.execute(346173773, """
        |DELETE
        |FROM attachments
        |WHERE attachments.threadId = ?
        """.trimMargin(), 1) {
          bindLong(0, threadId)
        }
    // This notification runs even when no row matched the thread id and nothing was deleted.
    notifyQueries(346173773) { emit ->
      emit("attachments")
    }
  }

  public fun deleteAll() {
    // The statement has 0 parameters, so no binder block is passed.
    driver.execute(-2147091396, """DELETE
        |FROM attachments""".trimMargin(), 0)
    notifyQueries(-2147091396) { emit ->
      emit("attachments")
    }
  }

  private fun createThreadAttachment(
    rowId: Long,
    id: Long,
    conversationId: Long,
    threadId: Long,
    filename: String,
    filesize: Long,
  ): Attachment = Attachment(rowId, id, conversationId, threadId, filename, filesize)

  private fun createConversationAttachment(
    rowId: Long,
    id: Long,
    conversationId: Long,
    threadId: Long,
    filename: String,
    filesize: Long,
  ): Attachment = Attachment(rowId, id, conversationId, threadId, filename, filesize)

  /**
   * Keeps the threadId given at creation and binds it on every execute call, so a re-run after a
   * notification reads the current rows for that same thread.
   */
  private inner class SelectByThreadId<out T : Any>(
    private val threadId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1711975836, """
    |SELECT attachments._id, attachments.id, attachments.conversationId, attachments.threadId, attachments.filename, attachments.filesize
    |FROM attachments
    |WHERE attachments.threadId = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, threadId)
    }

    // Registers on the whole attachments table, so a write that touches other threads or
    // conversations also notifies this query.
    public override fun addListener(listener: Query.Listener): Unit {
      driver.addListener("attachments", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener("attachments", listener = listener)
    }

    public override fun toString(): String = "Attachments.sq:select_by_thread_id"
  }

  private inner class SelectByConversationId<out T : Any>(
    private val conversationId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(350605187, """
    |SELECT attachments._id, attachments.id, attachments.conversationId, attachments.threadId, attachments.filename, attachments.filesize
    |FROM attachments
    |WHERE attachments.conversationId = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, conversationId)
    }

    public override fun addListener(listener: Query.Listener): Unit {
      driver.addListener("attachments", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener("attachments", listener = listener)
    }

    public override fun toString(): String = "Attachments.sq:select_by_conversation_id"
  }
}
