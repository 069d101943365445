package net.melvinia.android.data

import H.k_2
import L.c_2
import L.d_2
import L.e_2

// B() is the transacter's SQL driver: E0 executes a statement, M runs a query,
// G0/H0 add and remove query listeners; C notifies the queries of a table.
public class TagQueries(
  driver: d_2,
) : k_2(driver) {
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
    B().E0(-1496346262,
        """
        |INSERT INTO tags(id, conversationId, mailboxId, name, bgColorDefault, textColorDefault, bgColorDark, textColorDark)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindTagValues(id, conversationId, mailboxId, name, bgColorDefault, textColorDefault, bgColorDark, textColorDark, this)
        }

    // Notify under the same identifier as the statement so every query listening on "tags" runs
    // again after the insert.
    C(-1496346262) { emitTagsAfterInsert(it) }
  }

  public fun deleteAll() {
    // Takes no parameters, so no binder block is passed and the count is 0.
    B().E0(-697940637, """DELETE
                                |FROM tags""".trimMargin(), 0)

    C(-697940637) { emitTagsAfterDeleteAll(it) }
  }

  public fun deleteByConversationId(conversationId: Long) {
    B().E0(-1394905491, """DELETE
                                |FROM tags
                                |WHERE tags.conversationId = ?""".trimMargin(), 1) {
          bindConversationId(conversationId, this)
        }

    C(-1394905491) { emitTagsAfterDeleteByConversationId(it) }
  }

  /**
   * -- there are duplicates in the database, filter them
   */
  public fun selectByConversationId(conversationId: Long): H.e_2<Tags> =
      selectByConversationIdMapped(conversationId, ::createTag)

  public fun <T : Any> selectByConversationIdMapped(conversationId: Long, mapper: (Long, Long, Long, Long, String?, String?, String?, String?, String?) -> T):
      H.e_2<T> {
        // Column 0 is tags._id, which insert never sets, so the mapper takes nine values. Columns
        // 0 to 3 are asserted non-null.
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
   * Listens on the whole "tags" table, so a change to any conversation's tags re-runs this query.
   */
  private inner class SelectTagsByConversationIdQuery<out T : Any>(
    public val conversationId: Long,
    mapper: (c_2) -> T,
  ) : H.e_2<T>(mapper) {
    override fun e(listener: H.e_2.a_2) {
      B().G0("tags", listener = listener)
    }

    override fun f(listener: H.e_2.a_2) {
      B().H0("tags", listener = listener)
    }

    /**
     * GROUP BY name keeps one row per name within the conversation. Which duplicate supplies the
     * other columns is up to the database. ORDER BY sorts the result by name.
     */
    override fun <R> a(mapper: (c_2) -> L.b_2<R>): L.b_2<R> {
      return B().M(671298428,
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

    /**
     * Label for this query, used when it is printed.
     */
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
    statement: e_2,
  ) {
            // Indices are zero-based and must follow the column order in the INSERT list: 8 values
            // for 8 placeholders.
            statement.a(0, id)
            statement.a(1, conversationId)
            statement.a(2, mailboxId)
            statement.bindString(3, name)
            statement.bindString(4, bgColorDefault)
            statement.bindString(5, textColorDefault)
            statement.bindString(6, bgColorDark)
            statement.bindString(7, textColorDark)
          }

  private fun bindConversationId(conversationId: Long, statement: e_2) {
            statement.a(0, conversationId)
          }

  /**
   * _id comes first and is separate from id, which is the value the caller inserted.
   */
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
