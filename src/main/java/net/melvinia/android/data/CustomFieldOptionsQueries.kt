/*
 * Runs the SQL for the field_options table: one parameterised select, two deletes and one insert,
 * all through the SqlDriver held by TransacterImpl. selectByFieldId returns a lazy Query that runs
 * its SELECT each time it is executed and maps the five columns, in order, into FieldOptions
 * through mapFieldOptionRow and createFieldOptionRow. Each write runs driver.execute first and
 * then calls notifyQueries, which emits the "field_options" table name. Live select queries
 * register listeners under that same name, so any write re-triggers them.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

class CustomFieldOptionsQueries(
    driver: SqlDriver,
) : TransacterImpl(driver) {

    /**
     * Nothing is read here; the SQL runs only when the returned Query is executed, and each row is
     * mapped into a FieldOptions.
     */
    fun selectByFieldId(
        fieldId: Long,
    ): Query<FieldOptions> {
        return createSelectByFieldIdQuery(
            fieldId,
        ) { _id, id, fieldId, fieldOrder, label ->
            createFieldOptionRow(
                _id,
                id,
                fieldId,
                fieldOrder,
                label,
            )
        }
    }

    /**
     * Removes every option of every field, and binds no parameters.
     */
    fun deleteAll() {
        driver.execute(
            -686657441,
            """
            |DELETE
            |FROM field_options
            """.trimMargin(),
            0,
        )
        // Without this notification, queries observing field_options would keep showing the rows
        // that were just deleted.
        notifyQueries(-686657441) {
            emitFieldOptionsChangeForDeleteAll(
                it,
            )
        }
    }

    /**
     * Deletes only rows whose fieldId matches; if no rows match, the statement simply changes
     * nothing.
     */
    fun deleteByFieldId(
        fieldId: Long,
    ) {
        driver.execute(
            -657594842,
            """
            |DELETE
            |FROM field_options
            |WHERE field_options.fieldId = ?
            """.trimMargin(),
            1,
            binders = {
                bindDeleteFieldId(
                    fieldId,
                    this,
                )
            },
        )
        notifyQueries(-657594842) {
            emitFieldOptionsChangeForDeleteByFieldId(
                it,
            )
        }
    }

    /**
     * _id is left out of the column list, so the database supplies it, while id is stored exactly
     * as the caller passes it.
     */
    fun insert(
        id: Long,
        fieldId: Long,
        fieldOrder: Long?,
        label: String?,
    ) {
        // Null fieldOrder or label values are bound as SQL NULL.
        driver.execute(
            -488817302,
            """
            |INSERT INTO field_options(id, fieldId, fieldOrder, label)
            |VALUES (?, ?, ?, ?)
            """.trimMargin(),
            4,
            binders = {
                bindInsertParams(
                    id = id,
                    fieldId = fieldId,
                    fieldOrder = fieldOrder,
                    label = label,
                    it = this,
                )
            },
        )
        notifyQueries(-488817302) {
            emitFieldOptionsChangeForInsert(
                it,
            )
        }
    }

    /**
     * The mapper receives the columns in SELECT order, and the non-null bound on T means it must
     * not return null.
     */
    public fun <T : Any> createSelectByFieldIdQuery(
        fieldId: Long,
        mapper: (Long, Long, Long, Long?, String?) -> T,
    ): Query<T> {
        return SelectByFieldIdQuery(
            fieldId = fieldId,
            mapper = { cursor: SqlCursor ->
                mapFieldOptionRow(
                    mapper,
                    cursor,
                )
            },
        )
    }

    /**
     * It is an inner class so it can reach the enclosing driver, and fieldId is captured when the
     * query is built.
     */
    private inner class SelectByFieldIdQuery<out T : Any>(
        private val fieldId: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(
        mapper,
    ) {

        /**
         * The value is re-bound on every execution, so re-running after a notification reads fresh
         * rows for the same fieldId.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
            return driver.executeQuery(
                identifier = 1464673271,
                sql = """
                |SELECT field_options._id, field_options.id, field_options.fieldId, field_options.fieldOrder, field_options.label
                |FROM field_options
                |WHERE field_options.fieldId = ?
                """.trimMargin(),
                mapper = mapper,
                parameters = 1,
                binders = { bindFieldId(this) },
            )
        }

        /**
         * The listener is keyed by table name rather than by fieldId, so a write for any field
         * re-notifies this query.
         */
        override fun addListener(listener: Query.Listener) {
            driver.addListener(
                "field_options",
                listener = listener,
            )
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener(
                "field_options",
                listener = listener,
            )
        }

        /**
         * Index 0 is the first "?" placeholder, which is the only one in the WHERE clause.
         */
        private fun bindFieldId(
            it: SqlPreparedStatement,
        ) {
            it.bindLong(
                0,
                fieldId,
            )
        }

        public override fun toString(): String = "CustomFieldOptions.sq:select_by_field_id"
    }
}

/**
 * This fills the single placeholder of the deleteByFieldId statement.
 */
private fun bindDeleteFieldId(
    fieldId: Long,
    it: SqlPreparedStatement,
) {
    it.bindLong(
        0,
        fieldId,
    )
}

/**
 * Indices 0 to 3 follow the column order of the INSERT statement; changing one without the other
 * would store values in the wrong columns.
 */
private fun bindInsertParams(
    id: Long,
    fieldId: Long,
    fieldOrder: Long?,
    label: String?,
    it: SqlPreparedStatement,
) {
    it.bindLong(
        0,
        id,
    )
    it.bindLong(
        1,
        fieldId,
    )
    it.bindLong(
        2,
        fieldOrder,
    )
    it.bindString(
        3,
        label,
    )
}

// Columns: _id, id, fieldId, fieldOrder, label
private fun <T : Any> mapFieldOptionRow(
    mapper: (Long, Long, Long, Long?, String?) -> T,
    cursor: SqlCursor,
): T = mapper.invoke(cursor.getLong(
        0,
    )!!,
    cursor.getLong(
        1,
    )!!,
    cursor.getLong(
        2,
    )!!,
    cursor.getLong(
        3,
    ),
    cursor.getString(
        4,
    ))

/**
 * Arguments are passed by position, so they must follow the order of the FieldOptions constructor.
 */
private fun createFieldOptionRow(
    _id: Long,
    id: Long,
    fieldId: Long,
    fieldOrder: Long?,
    label: String?,
): FieldOptions = FieldOptions(
    _id,
    id,
    fieldId,
    fieldOrder,
    label,
)

/**
 * All three write paths emit the same table name that SelectByFieldIdQuery listens on.
 */
private fun emitFieldOptionsChangeForDeleteAll(emit: (String) -> Unit) {
    emit.invoke(
        "field_options",
    )
}

private fun emitFieldOptionsChangeForDeleteByFieldId(emit: (String) -> Unit) {
    emit.invoke(
        "field_options",
    )
}

private fun emitFieldOptionsChangeForInsert(emit: (String) -> Unit) {
    emit.invoke(
        "field_options",
    )
}
