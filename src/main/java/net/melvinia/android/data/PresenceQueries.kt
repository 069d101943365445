/*
 * Reads, inserts and deletes presence rows for each conversation and user through a SqlDriver. The
 * type column is stored as text. The PresenceAdapter passed in converts it to PresenceType in the
 * select mapper and back to text in the insert. Selection returns a lazy Query, bound to one
 * conversation id, that listens on the presence table. Each write ends with notifyQueries for that
 * table, so such queries re-run.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import net.melvinia.android.data.model.conversations.PresenceType

public class PresenceQueries(
  driver: SqlDriver,
  private val presenceAdapter: Presence.PresenceAdapter,
) : TransacterImpl(driver) {
  public fun selectByConversationId(conversationId: Long): Query<Presence> =
      selectByConversationIdMapped(conversationId, ::createPresence)

  /**
   * A NULL type column stays null and is never handed to the adapter's decode. photoUrl is read as
   * it is and may be null, while the three id columns are asserted non-null with !!.
   */
  public fun <T : Any> selectByConversationIdMapped(conversationId: Long, mapper: (rowId: Long,
      conversationId: Long, userId: Long, type: PresenceType?,
      photoUrl: String?) -> T): Query<T> = PresenceSelectByConversationId(conversationId) {
      cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)?.let { presenceAdapter.typeAdapter.decode(it) },
      cursor.getString(4)
    )
  }

  public fun insert(
    conversationId: Long,
    userId: Long,
    type: PresenceType?,
    photoUrl: String?,
  ) {
    driver.execute(-1240099703, """
        |INSERT INTO presence(conversationId, userId, type, photoUrl)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindLong(0, conversationId)
          bindLong(1, userId)
          // Only a non-null type is encoded; a null type binds NULL to the column.
          bindString(2, type?.let { presenceAdapter.typeAdapter.encode(it) })
          bindString(3, photoUrl)
    }
    notifyQueries(-1240099703) { emit ->
      emit("presence")
    }
  }

  /**
   * Deletes every row that matches both ids, so duplicate rows for one user are removed together.
   * When no row matches, nothing is deleted but listeners are still notified.
   */
  public fun deleteByConversationAndUser(conversationId: Long, userId: Long) {
    driver.execute(1819082975, """
        |DELETE
        |FROM presence
        |WHERE presence.conversationId = ? AND presence.userId = ?
        """.trimMargin(), 2) {
          bindLong(0, conversationId)
          bindLong(1, userId)
        }
    notifyQueries(1819082975) { emit ->
      emit("presence")
    }
  }

  public fun deleteAll() {
    driver.execute(-919241915, """DELETE
        |FROM presence""".trimMargin(), 0)
    notifyQueries(-919241915) { emit ->
      emit("presence")
    }
  }

  private fun createPresence(
    rowId: Long,
    conversationId: Long,
    userId: Long,
    type: PresenceType?,
    photoUrl: String?,
  ): Presence = Presence(rowId, conversationId, userId, type, photoUrl)

  private inner class PresenceSelectByConversationId<out T : Any>(
    private val conversationId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1291240102, """
    |SELECT presence._id, presence.conversationId, presence.userId, presence.type, presence.photoUrl
    |FROM presence
    |WHERE presence.conversationId = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, conversationId)
    }

    // Listens on the whole presence table, so a write for any conversation notifies this query.
    public override fun addListener(listener: Query.Listener): Unit {
      driver.addListener("presence", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener): Unit {
      driver.removeListener("presence", listener = listener)
    }

    public override fun toString(): String = "Presence.sq:select_by_conversation_id"
  }
}
