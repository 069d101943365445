/*
 * Reads and writes conversation rows through the SQLDelight driver. Domain values go into columns
 * through the adapters in Conversations.ColumnAdapters and come back out through them. Every write
 * runs its statement, then calls notifyQueries with the same identifier, which re-runs any live
 * Query listening on the emitted table name. Both select queries listen on "conversations", so any
 * insert, delete or update of that table re-runs them, whichever row it touched. updateTags writes
 * the tags table instead and emits only "tags".
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.melvinia.domain.model.conversation.NeedsAttentionReason
import com.melvinia.domain.model.conversation.NextEventType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import java.time.ZonedDateTime
import net.melvinia.android.data.model.conversations.State
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.TicketType
import org.json.JSONArray

/**
 * Queries over the conversations table. A conversation row belongs to the view (filterId) it was
 * listed in; every write emits "conversations" so listening queries re-run.
 */
public class ConversationsQueries(
  driver: SqlDriver,
  private val conversationsAdapter: Conversations.ColumnAdapters,
) : TransacterImpl(driver) {
  /**
   * The returned Query runs nothing yet; each execution, and each re-run after a conversations
   * write, maps its rows with mapConversation.
   */
  public fun selectById(id: Long): Query<Conversations> = SelectByIdQuery(id) { mapConversation(it) }

  /**
   * The result holds every row stored under the view, one per conversation listed there, and is
   * empty for a view with no rows.
   */
  public fun selectByViewId(viewId: String): Query<Conversations> =
      SelectByViewIdQuery(viewId) { mapConversation(it) }

  /**
   * OR REPLACE: a conversation listed again (another page or view) replaces its earlier row,
   * since conversations.id is unique.
   */
  public fun insert(
    id: Long,
    viewId: String,
    mailboxId: Long,
    folderId: String,
    type: TicketType?,
    subject: String?,
    preview: String?,
    threadCount: Long?,
    hasAttachments: Boolean?,
    assigneeId: Long?,
    customerId: Long,
    customerEmail: String?,
    assigneeName: String?,
    customerName: String?,
    status: Status?,
    updatedAt: Long,
    displayDate: String?,
    cc: String?,
    bcc: String?,
    number: Long,
    following: Boolean?,
    state: State?,
    mostRecentCustomerId: Long,
    aliasUsed: String?,
    aliases: String?,
    needsAttentionReason: NeedsAttentionReason?,
    originalSubject: String,
    source: String?,
    threadCountVia: String?,
    snoozeExpirationStatus: String?,
    snoozedBy: IdLong<User>?,
    snoozeUntil: ZonedDateTime?,
    unsnoozeOnCustomerReply: Boolean?,
    nextEventTime: ZonedDateTime?,
    nextEventUserId: IdLong<User>?,
    nextEventType: NextEventType?,
    nextEventCancelOnCustomerReply: Boolean?,
  ) {
    // Parameter names differ from column names in places: viewId fills filterId, threadCount fills
    // threads, hasAttachments fills attachments, customerName fills customer, originalSubject
    // fills displaySubject, source fills sourceType, threadCountVia fills sourceVia,
    // snoozeExpirationStatus fills expirationStatus and snoozedBy fills snoozeBy. No value is
    // bound for _id or inReplyToId. The 37 after the SQL is the number of ? placeholders and must
    // match the column list.
    driver.execute(1_130_466_701, """
        |INSERT OR REPLACE INTO conversations(id, filterId, folderId, mailboxId, type, subject, preview, status, threads, customerId, attachments, assigneeId, assigneeName, customer, customerEmail, updatedAt, displayDate, cc, bcc, number, following, state, mostRecentCustomerId, aliasUsed, aliases, needsAttentionReason, displaySubject, sourceType, sourceVia, expirationStatus, snoozeBy, snoozeUntil, unsnoozeOnCustomerReply, nextEventTime, nextEventUserId, nextEventType, nextEventCancelOnCustomerReply)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 37) {
      // Bind indexes are zero-based and follow the column list, not the parameter order, so
      // folderId (index 2) comes before mailboxId (index 3).
      bindLong(0, id)
      bindString(1, viewId)
      bindString(2, folderId)
      bindLong(3, mailboxId)
      // Adapted values are encoded only when present; a null domain value is bound as SQL NULL and
      // never passed to the adapter.
      bindString(4, type?.let { conversationsAdapter.typeAdapter.encode(it) })
      bindString(5, subject)
      bindString(6, preview)
      bindString(7, status?.let { conversationsAdapter.statusAdapter.encode(it) })
      bindLong(8, threadCount)
      bindLong(9, customerId)
      // A null hasAttachments is stored as NULL, not false, and comes back as null when
      // mapConversation reads index 12.
      bindBoolean(10, hasAttachments)
      bindLong(11, assigneeId)
      bindString(12, assigneeName)
      bindString(13, customerName)
      bindString(14, customerEmail)
      bindLong(15, updatedAt)
      bindString(16, displayDate)
      bindString(17, cc)
      bindString(18, bcc)
      bindLong(19, number)
      bindBoolean(20, following)
      bindString(21, state?.let { conversationsAdapter.stateAdapter.encode(it) })
      bindLong(22, mostRecentCustomerId)
      bindString(23, aliasUsed)
      bindString(24, aliases)
      bindString(25, needsAttentionReason?.let {
          conversationsAdapter.needsAttentionReasonAdapter.encode(it) })
      // displaySubject gets originalSubject; mapConversation reads it at index 28 with !!, so it
      // must never be NULL.
      bindString(26, originalSubject)
      bindString(27, source)
      bindString(28, threadCountVia)
      bindString(29, snoozeExpirationStatus)
      // An id that was never set is stored as NULL.
      bindLong(30, snoozedBy?.takeIf { it.isInitialized }?.let {
          conversationsAdapter.snoozeByAdapter.encode(it) })
      bindString(31, snoozeUntil?.let { conversationsAdapter.snoozeUntilAdapter.encode(it) })
      bindBoolean(32, unsnoozeOnCustomerReply)
      bindString(33, nextEventTime?.let { conversationsAdapter.nextEventTimeAdapter.encode(it) })
      bindLong(34, nextEventUserId?.takeIf { it.isInitialized }?.let {
          conversationsAdapter.nextEventUserIdAdapter.encode(it) })
      bindString(35, nextEventType?.let { conversationsAdapter.nextEventTypeAdapter.encode(it) })
      bindBoolean(36, nextEventCancelOnCustomerReply)
    }
    // The identifier matches the one given to execute; inside a transaction, listeners are told
    // only when the transaction ends.
    notifyQueries(1_130_466_701) { emit -> emit("conversations") }
  }

  public fun deleteById(id: Long) {
    driver.execute(-1_407_385_060, """
        |DELETE FROM conversations
        |WHERE conversations.id = ?
        """.trimMargin(), 1) {
      // An id with no row deletes nothing, but listeners are still notified and re-run.
      bindLong(0, id)
    }
    notifyQueries(-1_407_385_060) { emit -> emit("conversations") }
  }

  public fun deleteByViewId(viewId: String) {
    driver.execute(-1_407_385_061, """
        |DELETE FROM conversations
        |WHERE conversations.filterId = ?
        """.trimMargin(), 1) {
      // Only rows whose filterId equals viewId are deleted; a conversation whose row was replaced
      // under another view stays.
      bindString(0, viewId)
    }
    notifyQueries(-1_407_385_061) { emit -> emit("conversations") }
  }

  public fun deleteAll() {
    // Empties the table for every view at once; listening queries re-run and find no rows.
    driver.execute(-1_407_385_062, """DELETE FROM conversations""", 0)
    notifyQueries(-1_407_385_062) { emit -> emit("conversations") }
  }

  /**
   * The row is found by conversation id, so the change shows in whichever view holds it; a null
   * status clears the column.
   */
  public fun updateStatus(status: Status?, id: Long) {
    driver.execute(592_871_301, """
        |UPDATE conversations
        |SET status = ?
        |WHERE conversations.id = ?
        """.trimMargin(), 2) {
      bindString(0, status?.let { conversationsAdapter.statusAdapter.encode(it) })
      bindLong(1, id)
    }
    notifyQueries(592_871_301) { emit -> emit("conversations") }
  }

  /**
   * Both columns are set in one statement, so passing null for both leaves NULL in each.
   */
  public fun updateAssignee(assigneeId: Long?, assigneeName: String?, id: Long) {
    driver.execute(592_871_302, """
        |UPDATE conversations
        |SET assigneeId = ?, assigneeName = ?
        |WHERE conversations.id = ?
        """.trimMargin(), 3) {
      bindLong(0, assigneeId)
      bindString(1, assigneeName)
      bindLong(2, id)
    }
    notifyQueries(592_871_302) { emit -> emit("conversations") }
  }

  /**
   * A null following is stored as NULL and reads back as null, which differs from false.
   */
  public fun updateFollowing(following: Boolean?, id: Long) {
    driver.execute(592_871_303, """
        |UPDATE conversations
        |SET following = ?
        |WHERE conversations.id = ?
        """.trimMargin(), 2) {
      bindBoolean(0, following)
      bindLong(1, id)
    }
    notifyQueries(592_871_303) { emit -> emit("conversations") }
  }

  public fun updateAliases(aliasUsed: String?, aliases: String?, id: Long) {
    driver.execute(592_871_304, """
        |UPDATE conversations
        |SET aliasUsed = ?, aliases = ?
        |WHERE conversations.id = ?
        """.trimMargin(), 3) {
      bindString(0, aliasUsed)
      bindString(1, aliases)
      bindLong(2, id)
    }
    notifyQueries(592_871_304) { emit -> emit("conversations") }
  }

  /**
   * threadCountType goes to sourceType and threadCountVia to sourceVia, the same columns insert
   * fills from source and threadCountVia.
   */
  public fun updateSource(threadCountType: String?, threadCountVia: String?, id: Long) {
    driver.execute(592_871_305, """
        |UPDATE conversations
        |SET sourceType = ?, sourceVia = ?
        |WHERE conversations.id = ?
        """.trimMargin(), 3) {
      bindString(0, threadCountType)
      bindString(1, threadCountVia)
      bindLong(2, id)
    }
    notifyQueries(592_871_305) { emit -> emit("conversations") }
  }

  /**
   * expirationStatus is the column insert fills from snoozeExpirationStatus.
   */
  public fun updateExpirationStatus(expirationStatus: String?, id: Long) {
    driver.execute(592_871_306, """
        |UPDATE conversations
        |SET expirationStatus = ?
        |WHERE conversations.id = ?
        """.trimMargin(), 2) {
      bindString(0, expirationStatus)
      bindLong(1, id)
    }
    notifyQueries(592_871_306) { emit -> emit("conversations") }
  }

  /**
   * Unlike updateMostRecentCustomerId below, this also overwrites aliasUsed, with NULL when
   * aliasUsed is null.
   */
  public fun updateReplyInfo(mostRecentCustomerId: Long, aliasUsed: String?, id: Long) {
    driver.execute(592_871_307, """
        |UPDATE conversations
        |SET mostRecentCustomerId = ?, aliasUsed = ?
        |WHERE conversations.id = ?
        """.trimMargin(), 3) {
      bindLong(0, mostRecentCustomerId)
      bindString(1, aliasUsed)
      bindLong(2, id)
    }
    notifyQueries(592_871_307) { emit -> emit("conversations") }
  }

  /**
   * aliasUsed keeps its stored value.
   */
  public fun updateMostRecentCustomerId(mostRecentCustomerId: Long, id: Long) {
    driver.execute(592_871_308, """
        |UPDATE conversations
        |SET mostRecentCustomerId = ?
        |WHERE conversations.id = ?
        """.trimMargin(), 2) {
      bindLong(0, mostRecentCustomerId)
      bindLong(1, id)
    }
    notifyQueries(592_871_308) { emit -> emit("conversations") }
  }

  /**
   * The conversation's tags live in the tags table. addedTags and removedTags are JSON arrays of
   * tag names: removed names lose their row, added names get a row (id 0 until the next full
   * refresh brings the server's tag) in the conversation's mailbox.
   */
  public fun updateTags(addedTags: String, removedTags: String, id: Long) {
    // Both loops run in one transaction, so a failure in either, such as a JSONException from
    // tagNames on malformed input, rolls back every tag change of the call.
    transaction {
      // Removals run before additions, so a name in both arrays ends up with a row: for added
      // ["a","b"] and removed ["b"], b is deleted and then inserted again with id 0, and a is
      // inserted.
      tagNames(removedTags).forEach { name ->
        driver.execute(592_871_309, """
            |DELETE FROM tags
            |WHERE tags.conversationId = ? AND tags.name = ?
            """.trimMargin(), 2) {
          bindLong(0, id)
          bindString(1, name)
        }
      }
      // The INSERT takes conversationId and mailboxId from the conversation's row, so nothing is
      // inserted when no row has this id. The NOT EXISTS check skips a name the conversation
      // already has, so a name repeated in addedTags gets only one row.
      tagNames(addedTags).forEach { name ->
        driver.execute(592_871_310, """
            |INSERT INTO tags(id, conversationId, mailboxId, name)
            |SELECT 0, conversations.id, conversations.mailboxId, ?
            |FROM conversations
            |WHERE conversations.id = ? AND NOT EXISTS (
            |  SELECT 1 FROM tags WHERE tags.conversationId = conversations.id AND tags.name = ?
            |)
            """.trimMargin(), 3) {
          // name is bound twice: once for the new row and once for the NOT EXISTS check.
          bindString(0, name)
          bindLong(1, id)
          bindString(2, name)
        }
      }
    }
    // Only "tags" is emitted, after the transaction, so queries listening on "conversations", such
    // as selectById and selectByViewId, do not re-run for tag changes.
    notifyQueries(592_871_309) { emit -> emit("tags") }
  }

  private fun tagNames(json: String): List<String> {
    // An empty or blank string means no tags and is not parsed; any other string must parse as a
    // JSON array, or JSONArray throws.
    if (json.isBlank()) return emptyList()
    val array = JSONArray(json)
    return (0 until array.length()).map { array.getString(it) }
  }

  /**
   * Column indexes follow the table's column order, which every SELECT below lists in full.
   */
  private fun mapConversation(cursor: SqlCursor): Conversations = Conversations(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)?.let { conversationsAdapter.typeAdapter.decode(it) },
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8)?.let { conversationsAdapter.statusAdapter.decode(it) },
      cursor.getLong(9),
      cursor.getLong(10)!!,
      cursor.getLong(11),
      cursor.getBoolean(12),
      cursor.getLong(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17)!!,
      cursor.getString(18),
      cursor.getString(19),
      cursor.getString(20),
      cursor.getLong(21)!!,
      cursor.getBoolean(22),
      cursor.getString(23)?.let { conversationsAdapter.stateAdapter.decode(it) },
      cursor.getLong(24)!!,
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27)?.let { conversationsAdapter.needsAttentionReasonAdapter.decode(it) },
      cursor.getString(28)!!,
      cursor.getString(29),
      cursor.getString(30),
      cursor.getString(31),
      cursor.getLong(32)?.let { conversationsAdapter.snoozeByAdapter.decode(it) },
      cursor.getString(33)?.let { conversationsAdapter.snoozeUntilAdapter.decode(it) },
      cursor.getBoolean(34),
      cursor.getString(35)?.let { conversationsAdapter.nextEventTimeAdapter.decode(it) },
      cursor.getLong(36)?.let { conversationsAdapter.nextEventUserIdAdapter.decode(it) },
      cursor.getString(37)?.let { conversationsAdapter.nextEventTypeAdapter.decode(it) },
      cursor.getBoolean(38),
  )

  /**
   * Each execution runs the SELECT again. Listeners are registered with the driver under
   * "conversations", so a write to that table makes the query re-run for its listeners.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("conversations", listener = listener)
    }

    // Removal uses the same "conversations" key the listener was added under.
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("conversations", listener = listener)
    }

    // Selecting $COLUMNS keeps the column order that mapConversation indexes into; if
    // conversations.id is unique, at most one row comes back.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_883_049_221, "SELECT $COLUMNS\nFROM conversations\n" +
            "WHERE conversations.id = ?", mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Conversations.sq:selectById"
  }

  /**
   * Listens the same way as SelectByIdQuery; only the WHERE clause and the ordering differ.
   */
  private inner class SelectByViewIdQuery<out T : Any>(
    public val viewId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("conversations", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("conversations", listener = listener)
    }

    // Rows come back in the order they were stored, which is the order the pages listed them.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_883_049_222, "SELECT $COLUMNS\nFROM conversations\n" +
            "WHERE conversations.filterId = ?\nORDER BY conversations._id", mapper, 1) {
      bindString(0, viewId)
    }

    override fun toString(): String = "Conversations.sq:selectByViewId"
  }

  private companion object {
    /**
     * mapConversation reads columns by their position in this list, from _id at 0, id at 1 and
     * filterId at 2, through inReplyToId at 11, up to nextEventCancelOnCustomerReply at 38. Adding
     * or moving a column here means changing the indexes there too.
     */
    const val COLUMNS = "conversations._id, conversations.id, conversations.filterId, " +
        "conversations.folderId, conversations.mailboxId, conversations.type, " +
        "conversations.subject, conversations.preview, conversations.status, " +
        "conversations.threads, conversations.customerId, conversations.inReplyToId, " +
        "conversations.attachments, conversations.assigneeId, conversations.assigneeName, " +
        "conversations.customer, conversations.customerEmail, conversations.updatedAt, " +
        "conversations.displayDate, conversations.cc, conversations.bcc, conversations.number, " +
        "conversations.following, conversations.state, conversations.mostRecentCustomerId, " +
        "conversations.aliasUsed, conversations.aliases, conversations.needsAttentionReason, " +
        "conversations.displaySubject, conversations.sourceType, conversations.sourceVia, " +
        "conversations.expirationStatus, conversations.snoozeBy, conversations.snoozeUntil, " +
        "conversations.unsnoozeOnCustomerReply, conversations.nextEventTime, " +
        "conversations.nextEventUserId, conversations.nextEventType, " +
        "conversations.nextEventCancelOnCustomerReply"
  }
}
