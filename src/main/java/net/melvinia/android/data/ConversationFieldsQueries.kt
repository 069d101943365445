/*
 * Reads and writes rows of the conversations_fields table through a SQLDelight SqlDriver. Each
 * write runs one SQL statement and then calls notifyQueries with the table name. Any live
 * SelectByConversationIdQuery registers its listener on that same table, so it is told to re-run.
 * Reads go through selectByConversationIdMapped, which turns each cursor row into a type the
 * caller chooses; selectByConversationId is the variant that builds ConversationsFields.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class ConversationFieldsQueries(
    driver: SqlDriver
) : TransacterImpl(driver) {
    fun selectByConversationId(
        conversationId: Long,
        id: Long
    ): Query<ConversationsFields> = selectByConversationIdMapped(
        conversationId,
        id
    ) { _id, id_, conversationId_, value_, name ->
        ConversationsFields(
            _id,
            id_,
            conversationId_,
            value_,
            name
        )
    }

    /**
     * Reads columns by position in the SELECT order (_id, id, conversationId, value, name). Only
     * value may be null; a NULL in any other column makes the !! throw a NullPointerException.
     */
    fun <T : Any> selectByConversationIdMapped(
        conversationId: Long,
        id: Long,
        mapper: (
            _id: Long,
            id: Long,
            conversationId: Long,
            value_: String?,
            name: String
        ) -> T
    ): Query<T> = SelectByConversationIdQuery(
        conversationId,
        id
    ) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!,
            cursor.getLong(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!
        )
    }

    fun insert(
        id: Long,
        conversationId: Long,
        value_: String?,
        name: String
    ) {
        // INSERT OR REPLACE makes SQLite delete any existing row that clashes with a unique
        // constraint of the table and then insert this one, so inserting the same key twice does
        // not fail.
        driver.execute(
            -30914471,
            """
      |INSERT OR REPLACE INTO conversations_fields(id, conversationId, value, name)
      |VALUES (?, ?, ?, ?)
    """.trimMargin(),
            4
        ) {
            this.bindLong(0, id)
            this.bindLong(1, conversationId)
            // value_ may be null and is then stored as SQL NULL.
            this.bindString(2, value_)
            this.bindString(3, name)
        }
        // Emitting the table name wakes listeners registered on conversations_fields; without it,
        // open select queries would keep their old results.
        notifyQueries(-30914471) { emit -> emit("conversations_fields") }
    }

    /**
     * There is no WHERE clause, so every row is removed, and listeners are notified the same way
     * as for the other writes.
     */
    fun deleteAll() {
        driver.execute(-1029544270, "DELETE\nFROM conversations_fields", 0)
        notifyQueries(-1029544270) { emit -> emit("conversations_fields") }
    }

    /**
     * Removes all fields of one conversation whatever their id; no match simply deletes nothing.
     */
    fun deleteByConversationId(conversationId: Long) {
        driver.execute(
            -1430477506,
            """
      |DELETE
      |FROM conversations_fields
      |WHERE conversations_fields.conversationId = ?
    """.trimMargin(),
            1
        ) { this.bindLong(0, conversationId) }
        notifyQueries(-1430477506) { emit -> emit("conversations_fields") }
    }

    private inner class SelectByConversationIdQuery<out T : Any>(
        val conversationId: Long,
        val id: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        /**
         * Returns at most one row: among rows matching both ids, the one with the largest _id. For
         * example, matching rows with _id 3 and 7 yield only row 7. Binder index 0 fills the
         * conversationId placeholder and index 1 fills the id placeholder.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(
                635726413,
                """
          |SELECT conversations_fields._id, conversations_fields.id, conversations_fields.conversationId, conversations_fields.value, conversations_fields.name
          |FROM conversations_fields
          |WHERE conversations_fields.conversationId = ?
          |AND conversations_fields.id = ?
          |ORDER BY _id DESC
          |LIMIT 1
        """.trimMargin(),
                mapper,
                2) {
                this.bindLong(0, conversationId)
                this.bindLong(1, id)
            }

        /**
         * Listeners are keyed by the table name that every write in this class emits, so each
         * insert or delete re-triggers this query.
         */
        override fun addListener(
            listener: Query.Listener
        ) {
            driver.addListener(
                "conversations_fields",
                listener = listener
            )
        }

        override fun removeListener(
            listener: Query.Listener
        ) {
            driver.removeListener(
                "conversations_fields",
                listener = listener
            )
        }

        override fun toString(): String =
            "Conversations_Fields.sq:select_by_conversation_id"
    }
}
