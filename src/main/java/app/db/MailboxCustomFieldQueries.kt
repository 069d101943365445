/*
 * Manages rows of the MailboxCustomFieldDb table: replacing single fields, deleting every field or
 * one mailbox's fields, and reading a mailbox's fields as an observable Query. The field type is
 * stored as text, encoded by the injected adapter on write and decoded on read, so both directions
 * must stay consistent. Deletes notify listeners of both the field and the option tables, while
 * insert notifies only the field table, and the select listens only on the field table.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.melvinia.domain.model.conversation.CustomFieldType

/**
 * adapter supplies typeAdapter, which converts between CustomFieldType and the string stored in
 * the type column.
 */
class MailboxCustomFieldQueries(
    driver: SqlDriver,
    private val adapter: MailboxCustomFieldDb.CustomFieldTypeAdapter
) : TransacterImpl(driver) {
    fun deleteByMailboxId(mailboxId: Long) {
        driver.execute(-1517606482, """
          |DELETE
          |FROM MailboxCustomFieldDb
          |WHERE MailboxCustomFieldDb.mailboxId = ?
        """.trimMargin(), 1) {
            bindLong(0, mailboxId)
        }
        // Listeners on MailboxCustomFieldOptionDb are notified as well, so observed option queries
        // re-run after fields are removed.
        notifyQueries(-1517606482) { emit ->
            emit("MailboxCustomFieldDb")
            emit("MailboxCustomFieldOptionDb")
        }
    }

    fun deleteAll() {
        // No arguments are bound, so the parameter count is zero.
        driver.execute(881270519, """DELETE FROM MailboxCustomFieldDb""", 0)
        notifyQueries(881270519) { emit ->
            emit("MailboxCustomFieldDb")
            emit("MailboxCustomFieldOptionDb")
        }
    }

    fun insertOrReplace(
        id: Long,
        mailboxId: Long,
        required: Boolean,
        fieldOrder: Long,
        type: CustomFieldType,
        name: String
    ) {
        driver.execute(-1260140839, """
          |INSERT OR REPLACE INTO MailboxCustomFieldDb(
          |  id,
          |  mailboxId,
          |  required,
          |  fieldOrder,
          |  type,
          |  name
          |)
          |VALUES(?,?,?,?,?,?)
        """.trimMargin(), 6) {
            bindLong(0, id)
            bindLong(1, mailboxId)
            bindBoolean(2, required)
            bindLong(3, fieldOrder)
            // The type is stored as the adapter's string encoding, and reads decode that same
            // column, so changing the encoding breaks rows already stored.
            bindString(4, adapter.typeAdapter.encode(type))
            bindString(5, name)
        }
        // Only the field table is announced here, unlike the deletes, which also wake option-table
        // listeners.
        notifyQueries(-1260140839) { emit ->
            emit("MailboxCustomFieldDb")
        }
    }

    fun selectByMailboxId(mailboxId: Long): Query<MailboxCustomFieldDb> = selectByMailboxId(mailboxId) { id, mailboxId, required, fieldOrder, type, name ->
        MailboxCustomFieldDb(id, mailboxId, required, fieldOrder, type, name)
    }

    /**
     * Column 2 is read as a Boolean and column 4 is decoded back into a CustomFieldType before
     * reaching the mapper; a null in any column throws at the !! assertion.
     */
    fun <T : Any> selectByMailboxId(
        mailboxId: Long,
        mapper: (id: Long, mailboxId: Long, required: Boolean, fieldOrder: Long, type: CustomFieldType, name: String) -> T
    ): Query<T> = SelectByMailboxIdQuery(mailboxId) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!,
            cursor.getBoolean(2)!!,
            cursor.getLong(3)!!,
            adapter.typeAdapter.decode(cursor.getString(4)!!),
            cursor.getString(5)!!
        )
    }

    private inner class SelectByMailboxIdQuery<out T : Any>(
        private val mailboxId: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        /**
         * Because it registers only on MailboxCustomFieldDb, this query re-runs after any write to
         * that table, whichever mailbox was changed.
         */
        override fun addListener(listener: Query.Listener) {
            driver.addListener("MailboxCustomFieldDb", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("MailboxCustomFieldDb", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-63672899, """
          |SELECT MailboxCustomFieldDb.id, MailboxCustomFieldDb.mailboxId, MailboxCustomFieldDb.required, MailboxCustomFieldDb.fieldOrder, MailboxCustomFieldDb.type, MailboxCustomFieldDb.name
          |FROM MailboxCustomFieldDb
          |WHERE MailboxCustomFieldDb.mailboxId = ?
        """.trimMargin(), mapper, 1) {
            bindLong(0, mailboxId)
        }

        override fun toString(): String = "MailboxCustomFieldDb.sq:selectByMailboxId"
    }
}
