/*
 * Stores and reads rows of the tags table through the SqlDriver inherited from TransacterImpl.
 * insert and the two deletes run a statement and then call notifyQueries with an emitter that
 * names "tags". SelectTagsByConversationIdQuery registers its listeners under that same key, so
 * any tag write signals every live conversation query to re-run. selectByConversationId returns a
 * lazy Query whose SELECT groups rows by name, so each name appears once per conversation, sorted
 * by name. Every tag column is a plain Long or String, so no column adapter is involved.
 */
package net.melvinia.android.data

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

// driver is the transacter's SQL driver: E0 executes a statement, M runs a query,
// G0/H0 add and remove query listeners; C notifies the queries of a table.
public class TagQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun insert(
    id: Long,
    conversationId: Long,
    mailboxId: Long,
    name: String?,
    bgColorDefault: String?,
    textColorDefault: String?,
    bgColorDark: String?,
    textColorDark: String?,
  ) {
    // The 8 must match the placeholders, and bindTagValues sets indices 0 to 7 in the column order
    // of the INSERT.
    driver.execute(-1496346262,
        """
        |INSERT INTO tags(id, conversationId, mailboxId, name, bgColorDefault, textColorDefault, bgColorDark, textColorDark)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindTagValues(id, conversationId, mailboxId, name, bgColorDefault, textColorDefault, bgColorDark, textColorDark, this)
        }

    notifyQueries(-1496346262) { emitTagsAfterInsert(it) }
  }

  public fun deleteAll() {
    driver.execute(-697940637, """DELETE
                                |FROM tags""".trimMargin(), 0)

    notifyQueries(-697940637) { emitTagsAfterDeleteAll(it) }
  }

  public fun deleteByConversationId(conversationId: Long) {
    // Removes every tag of one conversation, while the emitter still names the whole table.
    driver.execute(-1394905491, """DELETE
                                |FROM tags
                                |WHERE tags.conversationId = ?""".trimMargin(), 1) {
          bindConversationId(conversationId, this)
        }

    notifyQueries(-1394905491) { emitTagsAfterDeleteByConversationId(it) }
  }

  /**
   * -- there are duplicates in the database, filter them
   */
  public fun selectByConversationId(conversationId: Long): Query<Tags> =
      selectByConversationIdMapped(conversationId, ::createTag)

  /**
   * Columns 0 to 3 (_id, id, conversationId, mailboxId) are read with !!, so a NULL there throws.
   * The five text columns pass through as nullable strings.
   */
  public fun <T : Any> selectByConversationIdMapped(conversationId: Long, mapper: (Long, Long, Long, Long, String?, String?, String?, String?, String?) -> T):
      Query<T> {
        return SelectTagsByConversationIdQuery(conversationId) { cursor ->
          mapper(
              cursor.getLong(0)!!,
              cursor.getLong(1)!!,
              cursor.getLong(2)!!,
              cursor.getLong(3)!!,
              cursor.getString(4),
              cursor.getString(5),
              cursor.getString(6),
              cursor.getString(7),
              cursor.getString(8)
          )
        }
      }

  /**
   * Listens on the whole tags table, so a write for any conversation notifies this query.
   */
  private inner class SelectTagsByConversationIdQuery<out T : Any>(
    public val conversationId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("tags", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("tags", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // GROUP BY name leaves one row per distinct name, and SQLite fills the other columns from
      // one of the grouped rows without choosing a particular one. For rows named B, A, B the
      // query yields A and then B. Rows whose name is NULL collapse into a single row, which sorts
      // first.
      return driver.executeQuery(671298428,
          """
      |SELECT tags._id, tags.id, tags.conversationId, tags.mailboxId, tags.name, tags.bgColorDefault, tags.textColorDefault, tags.bgColorDark, tags.textColorDark
      |FROM tags
      |WHERE tags.conversationId = ?
      |GROUP BY name -- there are duplicates in the database, filter them
      |ORDER BY name
      """.trimMargin(), mapper, 1) {
        bindConversationId(conversationId, this)
      }
    }

    override fun toString(): String = "Tags.sq:select_by_conversation_id"
  }

  // a(index, value) binds a Long parameter
  private fun bindTagValues(
    id: Long,
    conversationId: Long,
    mailboxId: Long,
    name: String?,
    bgColorDefault: String?,
    textColorDefault: String?,
    bgColorDark: String?,
    textColorDark: String?,
    statement: SqlPreparedStatement,
  ) {
            // Indices follow the INSERT's column list, and null strings bind SQL NULL.
            statement.bindLong(0, id)
            statement.bindLong(1, conversationId)
            statement.bindLong(2, mailboxId)
            statement.bindString(3, name)
            statement.bindString(4, bgColorDefault)
            statement.bindString(5, textColorDefault)
            statement.bindString(6, bgColorDark)
            statement.bindString(7, textColorDark)
          }

  private fun bindConversationId(conversationId: Long, statement: SqlPreparedStatement) {
            statement.bindLong(0, conversationId)
          }

  private fun createTag(
    _id: Long,
    id: Long,
    conversationId: Long,
    mailboxId: Long,
    name: String?,
    bgColorDefault: String?,
    textColorDefault: String?,
    bgColorDark: String?,
    textColorDark: String?,
  ): Tags = Tags(_id, id, conversationId, mailboxId, name, bgColorDefault, textColorDefault,
      bgColorDark, textColorDark)

  /**
   * Each of the three emitters reports "tags", the key the select query listens on.
   */
  private fun emitTagsAfterInsert(emit: (String) -> Unit) {
            emit("tags")
          }

  private fun emitTagsAfterDeleteAll(emit: (String) -> Unit) {
            emit("tags")
          }

  private fun emitTagsAfterDeleteByConversationId(emit: (String) -> Unit) {
            emit("tags")
          }
}
