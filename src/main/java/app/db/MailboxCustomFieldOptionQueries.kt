/*
 * Writes and reads rows of the MailboxCustomFieldOptionDb table through a SQLDelight driver. Each
 * insert binds four values by position and then notifies every listener registered on that table
 * name. The select query registers its listeners on the same name, so an insert makes any observed
 * option query re-run. Reads return a lazy Query whose mapper turns each cursor row into the
 * option data class or a type the caller chooses.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class MailboxCustomFieldOptionQueries(driver: SqlDriver) : TransacterImpl(driver) {
    fun insertOrReplace(
        id: Long,
        customFieldId: Long,
        optionOrder: Long,
        label: String
    ) {
        // With INSERT OR REPLACE, a row whose key clashes with the given one is removed and
        // replaced instead of the insert failing.
        driver.execute(-1906543708, """
          |INSERT OR REPLACE INTO MailboxCustomFieldOptionDb(
          |    id,
          |    customFieldId,
          |    optionOrder,
          |    label
          |)
          |VALUES(?,?,?,?)
        """.trimMargin(), 4) {
            bindLong(0, id)
            bindLong(1, customFieldId)
            bindLong(2, optionOrder)
            bindString(3, label)
        }
        notifyQueries(-1906543708) { emit ->
            emit("MailboxCustomFieldOptionDb")
        }
    }

    fun selectByCustomFieldId(customFieldId: Long): Query<MailboxCustomFieldOption> =
        selectByCustomFieldId(customFieldId) { id, customFieldId, optionOrder, label ->
            MailboxCustomFieldOption(id, customFieldId, optionOrder, label)
        }

    /**
     * Columns are read by index in the order of the SELECT list, and a null in any of them throws
     * at the !! assertion.
     */
    fun <T : Any> selectByCustomFieldId(
        customFieldId: Long,
        mapper: (id: Long, customFieldId: Long, optionOrder: Long, label: String) -> T
    ): Query<T> = SelectByCustomFieldIdQuery(customFieldId) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1)!!,
            cursor.getLong(2)!!,
            cursor.getString(3)!!
        )
    }

    private inner class SelectByCustomFieldIdQuery<out T : Any>(
        private val customFieldId: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("MailboxCustomFieldOptionDb", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("MailboxCustomFieldOptionDb", listener = listener)
        }

        /**
         * Runs each time the Query is executed, binding the customFieldId captured at construction
         * to the single placeholder.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1542547107,
            """
          |SELECT MailboxCustomFieldOptionDb.id, MailboxCustomFieldOptionDb.customFieldId, MailboxCustomFieldOptionDb.optionOrder, MailboxCustomFieldOptionDb.label
          |FROM MailboxCustomFieldOptionDb
          |WHERE MailboxCustomFieldOptionDb.customFieldId = ?
        """.trimMargin(), mapper, 1) {
            bindLong(0, customFieldId)
        }

        override fun toString(): String = "MailboxCustomFieldOptionDb.sq:selectByCustomFieldId"
    }
}
