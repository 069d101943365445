/*
 * Runs the SQL for the MailboxDb table through a SqlDriver. Each write (delete, insert-or-replace,
 * selection update) executes a statement and then calls notifyQueries with the table names it
 * touches. Each read returns a Query that listens on MailboxDb and reruns when that name is
 * emitted. Each read has a Mapped form taking a lambda over the fourteen columns, and a plain form
 * that passes a lambda building Mailbox2. Values go through the three MailboxAdapter adapters on
 * the way in and out: encode in bindInsertParams, decode in each cursor mapper.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import com.melvinia.domain.model.conversation.TicketAssignee
import com.melvinia.domain.model.conversation.TicketStatus

/**
 * Rows must be decoded with the same adapters they were encoded with, since decode reverses the
 * stored strings. driver and notifyQueries come from TransacterImpl.
 */
class MailboxQueries(
    driver: SqlDriver,
    public val adapter: Mailbox2.MailboxAdapter,
) : TransacterImpl(driver) {
    public fun deleteAll() {
        // There is no WHERE clause, so every row is removed. No parameters are bound, hence the
        // count 0, and the same identifier is then passed to notifyQueries.
        driver.execute(56478228, """DELETE FROM MailboxDb""", 0)
        // Notification follows the statement, so listeners rerun against the emptied table.
        // Emitting MailboxCustomFieldDb as well notifies listeners on that table too.
        notifyQueries(56478228) {
            emitDeleteAllTables(it)
        }
    }


    public fun deleteById(id: Long) {
        // Binds the single id parameter through bindDeleteId. An id with no matching row deletes
        // nothing but still triggers the notification below.
        driver.execute(
            1750866367, """
            |DELETE
            |FROM MailboxDb
            |WHERE MailboxDb.id = ?""".trimMargin(), 1) {
            bindDeleteId(id, this)
        }
        notifyQueries(1750866367) {
            emitDeleteByIdTables(it)
        }
    }


    /**
     * A conflicting key replaces the whole row, so every column must be supplied, not only the
     * changed ones. Inserting with selected set to true does not clear the flag on other rows;
     * only setSelected does that.
     */
    public fun insertOrReplace(
        id: Long?,
        selected: Boolean,
        name: String,
        slug: String,
        email: String,
        hasTickets: Boolean,
        hasForwarder: Boolean,
        defaultTicketStatus: TicketStatus,
        defaultTicketAssignee: TicketAssignee,
        favorite: Boolean,
        demo: Boolean,
        confirmed: Boolean,
        replyAsAliasEnabled: Boolean,
        autoBccEmails: List<String>?,
    ) {
        // The column list order must line up with bind indexes 0 to 13 in bindInsertParams. Adding
        // a column means changing the list, the placeholder count and the 14 together.
        driver.execute(
            1390602294, """
            |INSERT OR REPLACE INTO MailboxDb(
            |    id,
            |    isSelected,
            |    name,
            |    slug,
            |    email,
            |    hasTickets,
            |    hasForwarder,
            |    defaultTicketStatus,
            |    defaultTicketAssignee,
            |    isFavorite,
            |    isDemo,
            |    isConfirmed,
            |    replyAsAliasEnabled,
            |    autoBccEmails
            |)
            |VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)""".trimMargin(), 14) {
            bindInsertParams(id, selected, name, slug, email, hasTickets, hasForwarder, defaultTicketStatus, defaultTicketAssignee, favorite, demo, confirmed, replyAsAliasEnabled, autoBccEmails, this)
        }
        // Only MailboxDb listeners are told here, whereas both delete methods also emit
        // MailboxCustomFieldDb.
        notifyQueries(1390602294) {
            emitMailboxTable(it)
        }
    }


    /**
     * Delegates to selectAllMapped with newMailboxForAll, so each result row becomes one Mailbox2.
     * There is no ORDER BY, so row order is whatever the statement yields.
     */
    public fun selectAll(): Query<Mailbox2> = selectAllMapped { id_, selected, name_, slug_, email_, hasTickets_, hasForwarder_,
    defaultTicketStatus_, defaultTicketAssignee_, favorite_, demo_, confirmed_, replyAsAliasEnabled_,
    autoBccEmails_ ->
        newMailboxForAll(
            id = id_,
            selected = selected,
            name = name_,
            slug = slug_,
            email = email_,
            hasTickets = hasTickets_,
            hasForwarder = hasForwarder_,
            defaultTicketStatus = defaultTicketStatus_,
            defaultTicketAssignee = defaultTicketAssignee_,
            favorite = favorite_,
            demo = demo_,
            confirmed = confirmed_,
            replyAsAliasEnabled = replyAsAliasEnabled_,
            autoBccEmails = autoBccEmails_,
        )
    }


    /**
     * Nothing runs until a caller executes the Query, and because it names MailboxDb it reruns for
     * listeners when a write emits that name. Cursor indexes 0 to 13 follow the SELECT list. The
     * !! on columns 0 to 12 throws if a stored value is NULL, while column 13 turns NULL into a
     * null list and decodes only non-null text.
     */
    public fun <T : Any> selectAllMapped(
        mapper: (
            id: Long,
            selected: Boolean,
            name: String,
            slug: String,
            email: String,
            hasTickets: Boolean,
            hasForwarder: Boolean,
            defaultTicketStatus: TicketStatus,
            defaultTicketAssignee: TicketAssignee,
            favorite: Boolean,
            demo: Boolean,
            confirmed: Boolean,
            replyAsAliasEnabled: Boolean,
            autoBccEmails: List<String>?,
        ) -> T,
    ): Query<T> = Query(
        -1300787933,
        arrayOf("""MailboxDb"""),
        driver,
        "MailboxDb.sq",
        "selectAll",
        """
            |SELECT MailboxDb.id, MailboxDb.isSelected, MailboxDb.name, MailboxDb.slug, MailboxDb.email, MailboxDb.hasTickets, MailboxDb.hasForwarder, MailboxDb.defaultTicketStatus, MailboxDb.defaultTicketAssignee, MailboxDb.isFavorite, MailboxDb.isDemo, MailboxDb.isConfirmed, MailboxDb.replyAsAliasEnabled, MailboxDb.autoBccEmails
            |FROM MailboxDb
            """.trimMargin()
    ) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getBoolean(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getBoolean(5)!!,
            cursor.getBoolean(6)!!,
            adapter.defaultTicketStatusAdapter.decode(cursor.getString(7)!!),
            adapter.defaultTicketAssigneeAdapter.decode(cursor.getString(8)!!),
            cursor.getBoolean(9)!!,
            cursor.getBoolean(10)!!,
            cursor.getBoolean(11)!!,
            cursor.getBoolean(12)!!,
            cursor.getString(13)?.let { adapter.autoBccEmailsAdapter.decode(it) },
        )
    }


    /**
     * Same row shape as selectAll, but limited to one id through MailboxByIdQuery. An unknown id
     * gives an empty result rather than an error.
     */
    public fun selectById(id: Long): Query<Mailbox2> = selectByIdMapped(id) { id_, selected, name_, slug_, email_, hasTickets_,
    hasForwarder_, defaultTicketStatus_, defaultTicketAssignee_, favorite_, demo_, confirmed_,
    replyAsAliasEnabled_, autoBccEmails_ ->
        newMailboxById(
            id = id_,
            selected = selected,
            name = name_,
            slug = slug_,
            email = email_,
            hasTickets = hasTickets_,
            hasForwarder = hasForwarder_,
            defaultTicketStatus = defaultTicketStatus_,
            defaultTicketAssignee = defaultTicketAssignee_,
            favorite = favorite_,
            demo = demo_,
            confirmed = confirmed_,
            replyAsAliasEnabled = replyAsAliasEnabled_,
            autoBccEmails = autoBccEmails_,
        )
    }


    /**
     * Uses the inner MailboxByIdQuery instead of the Query factory because the id must be bound
     * each time the statement runs. The cursor mapping matches selectAllMapped index for index.
     */
    public fun <T : Any> selectByIdMapped(
        id: Long,
        mapper: (
            id: Long,
            selected: Boolean,
            name: String,
            slug: String,
            email: String,
            hasTickets: Boolean,
            hasForwarder: Boolean,
            defaultTicketStatus: TicketStatus,
            defaultTicketAssignee: TicketAssignee,
            favorite: Boolean,
            demo: Boolean,
            confirmed: Boolean,
            replyAsAliasEnabled: Boolean,
            autoBccEmails: List<String>?,
        ) -> T,
    ): Query<T> = MailboxByIdQuery(id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getBoolean(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getBoolean(5)!!,
            cursor.getBoolean(6)!!,
            adapter.defaultTicketStatusAdapter.decode(cursor.getString(7)!!),
            adapter.defaultTicketAssigneeAdapter.decode(cursor.getString(8)!!),
            cursor.getBoolean(9)!!,
            cursor.getBoolean(10)!!,
            cursor.getBoolean(11)!!,
            cursor.getBoolean(12)!!,
            cursor.getString(13)?.let { adapter.autoBccEmailsAdapter.decode(it) },
        )
    }


    /**
     * Returns the rows whose isSelected is 1. After setSelected that is the one row with the given
     * id, or none if that id is absent; rows inserted with selected true can make it more than
     * one.
     */
    public fun selectCurrent(): Query<Mailbox2> = selectCurrentMapped { id_, selected, name_, slug_, email_, hasTickets_, hasForwarder_,
    defaultTicketStatus_, defaultTicketAssignee_, favorite_, demo_, confirmed_, replyAsAliasEnabled_,
    autoBccEmails_ ->
        newCurrentMailbox(
            id = id_,
            selected = selected,
            name = name_,
            slug = slug_,
            email = email_,
            hasTickets = hasTickets_,
            hasForwarder = hasForwarder_,
            defaultTicketStatus = defaultTicketStatus_,
            defaultTicketAssignee = defaultTicketAssignee_,
            favorite = favorite_,
            demo = demo_,
            confirmed = confirmed_,
            replyAsAliasEnabled = replyAsAliasEnabled_,
            autoBccEmails = autoBccEmails_,
        )
    }


    /**
     * Differs from selectAllMapped only in the WHERE clause and label. It still listens on the
     * whole MailboxDb table, so any write there reruns it, even when the selected row is
     * unchanged.
     */
    public fun <T : Any> selectCurrentMapped(
        mapper: (
            id: Long,
            selected: Boolean,
            name: String,
            slug: String,
            email: String,
            hasTickets: Boolean,
            hasForwarder: Boolean,
            defaultTicketStatus: TicketStatus,
            defaultTicketAssignee: TicketAssignee,
            favorite: Boolean,
            demo: Boolean,
            confirmed: Boolean,
            replyAsAliasEnabled: Boolean,
            autoBccEmails: List<String>?,
        ) -> T,
    ): Query<T> = Query(
        839516217,
        arrayOf("""MailboxDb"""),
        driver,
        "MailboxDb.sq",
        "selectCurrentMailbox",
        """
            |SELECT MailboxDb.id, MailboxDb.isSelected, MailboxDb.name, MailboxDb.slug, MailboxDb.email, MailboxDb.hasTickets, MailboxDb.hasForwarder, MailboxDb.defaultTicketStatus, MailboxDb.defaultTicketAssignee, MailboxDb.isFavorite, MailboxDb.isDemo, MailboxDb.isConfirmed, MailboxDb.replyAsAliasEnabled, MailboxDb.autoBccEmails
            |FROM MailboxDb
            |WHERE MailboxDb.isSelected = 1
            """.trimMargin()
    ) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getBoolean(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getBoolean(5)!!,
            cursor.getBoolean(6)!!,
            adapter.defaultTicketStatusAdapter.decode(cursor.getString(7)!!),
            adapter.defaultTicketAssigneeAdapter.decode(cursor.getString(8)!!),
            cursor.getBoolean(9)!!,
            cursor.getBoolean(10)!!,
            cursor.getBoolean(11)!!,
            cursor.getBoolean(12)!!,
            cursor.getString(13)?.let { adapter.autoBccEmailsAdapter.decode(it) },
        )
    }


    /**
     * Rewrites isSelected on every row in one statement: the CASE sets 1 where id equals the bound
     * value and 0 elsewhere. Example: with rows 3, 5 and 7 and 5 selected, setSelected(7) leaves
     * 3=0, 5=0, 7=1, and setSelected(9) leaves all three at 0.
     */
    public fun setSelected(id: Long) {
        driver.execute(
            -1523305541, """
            |UPDATE MailboxDb
            |SET isSelected = CASE MailboxDb.id WHEN ? THEN 1 ELSE 0 END""".trimMargin(), 1) {
            bindSetSelectedId(id, this)
        }
        // Emitting MailboxDb reaches the selectCurrent, selectAll and selectById listeners, since
        // all three register on that table.
        notifyQueries(-1523305541) {
            emitMailboxTableForUpdate(it)
        }
    }

    /**
     * Parameter indexes start at 0, matching the single placeholder in the delete statement.
     */
    private fun bindDeleteId(id: Long, stmt: SqlPreparedStatement) {
        stmt.bindLong(0, id)
    }

    /**
     * Names both tables, so queries listening on MailboxCustomFieldDb are notified after a full
     * delete as well as those on MailboxDb.
     */
    private fun emitDeleteAllTables(emit: (String) -> Unit) {
        emit("MailboxCustomFieldDb")
        emit("MailboxDb")
    }

    /**
     * Same pair as a full delete, so custom-field listeners also hear about a single-row delete.
     */
    private fun emitDeleteByIdTables(emit: (String) -> Unit) {
        emit("MailboxCustomFieldDb")
        emit("MailboxDb")
    }

    /**
     * Only the mailbox table is named for inserts.
     */
    private fun emitMailboxTable(emit: (String) -> Unit) {
        emit("MailboxDb")
    }

    private fun emitMailboxTableForUpdate(emit: (String) -> Unit) {
        emit("MailboxDb")
    }

    /**
     * Binds the WHEN operand of the CASE in setSelected.
     */
    private fun bindSetSelectedId(id: Long, stmt: SqlPreparedStatement) {
        stmt.bindLong(0, id)
    }

    /**
     * Writes the fourteen values at indexes 0 to 13 in the INSERT column order. A null id binds
     * NULL, and a null autoBccEmails binds NULL; otherwise the adapter's encoded string is bound.
     */
    private fun bindInsertParams(
        id: Long?,
        selected: Boolean,
        name: String,
        slug: String,
        email: String,
        hasTickets: Boolean,
        hasForwarder: Boolean,
        defaultTicketStatus: TicketStatus,
        defaultTicketAssignee: TicketAssignee,
        favorite: Boolean,
        demo: Boolean,
        confirmed: Boolean,
        replyAsAliasEnabled: Boolean,
        autoBccEmails: List<String>?,
        stmt: SqlPreparedStatement,
    ) {
        stmt.bindLong(0, id)
        stmt.bindBoolean(1, selected)
        stmt.bindString(2, name)
        stmt.bindString(3, slug)
        stmt.bindString(4, email)
        stmt.bindBoolean(5, hasTickets)
        stmt.bindBoolean(6, hasForwarder)
        // Status and assignee are stored as adapter-produced strings, which must decode back in
        // the select mappers at indexes 7 and 8.
        stmt.bindString(7, adapter.defaultTicketStatusAdapter.encode(defaultTicketStatus))
        stmt.bindString(8, adapter.defaultTicketAssigneeAdapter.encode(defaultTicketAssignee))
        stmt.bindBoolean(9, favorite)
        stmt.bindBoolean(10, demo)
        stmt.bindBoolean(11, confirmed)
        stmt.bindBoolean(12, replyAsAliasEnabled)
        stmt.bindString(13, autoBccEmails?.let { adapter.autoBccEmailsAdapter.encode(it) })
    }

    /**
     * Arguments are passed by position, so their order must match the Mailbox2 constructor.
     * newMailboxById and newCurrentMailbox build the same object the same way.
     */
    private fun newMailboxForAll(
        id: Long,
        selected: Boolean,
        name: String,
        slug: String,
        email: String,
        hasTickets: Boolean,
        hasForwarder: Boolean,
        defaultTicketStatus: TicketStatus,
        defaultTicketAssignee: TicketAssignee,
        favorite: Boolean,
        demo: Boolean,
        confirmed: Boolean,
        replyAsAliasEnabled: Boolean,
        autoBccEmails: List<String>?,
    ): Mailbox2 = Mailbox2(
        id,
        selected,
        name,
        slug,
        email,
        hasTickets,
        hasForwarder,
        defaultTicketStatus,
        defaultTicketAssignee,
        favorite,
        demo,
        confirmed,
        replyAsAliasEnabled,
        autoBccEmails,
    )

    private fun newMailboxById(
        id: Long,
        selected: Boolean,
        name: String,
        slug: String,
        email: String,
        hasTickets: Boolean,
        hasForwarder: Boolean,
        defaultTicketStatus: TicketStatus,
        defaultTicketAssignee: TicketAssignee,
        favorite: Boolean,
        demo: Boolean,
        confirmed: Boolean,
        replyAsAliasEnabled: Boolean,
        autoBccEmails: List<String>?,
    ): Mailbox2 = Mailbox2(
        id,
        selected,
        name,
        slug,
        email,
        hasTickets,
        hasForwarder,
        defaultTicketStatus,
        defaultTicketAssignee,
        favorite,
        demo,
        confirmed,
        replyAsAliasEnabled,
        autoBccEmails,
    )

    private fun newCurrentMailbox(
        id: Long,
        selected: Boolean,
        name: String,
        slug: String,
        email: String,
        hasTickets: Boolean,
        hasForwarder: Boolean,
        defaultTicketStatus: TicketStatus,
        defaultTicketAssignee: TicketAssignee,
        favorite: Boolean,
        demo: Boolean,
        confirmed: Boolean,
        replyAsAliasEnabled: Boolean,
        autoBccEmails: List<String>?,
    ): Mailbox2 = Mailbox2(
        id,
        selected,
        name,
        slug,
        email,
        hasTickets,
        hasForwarder,
        defaultTicketStatus,
        defaultTicketAssignee,
        favorite,
        demo,
        confirmed,
        replyAsAliasEnabled,
        autoBccEmails,
    )

    /**
     * Keeps the id so that each execution binds it. The row mapper goes to the Query base class,
     * which applies it per cursor row.
     */
    private inner class MailboxByIdQuery<out T : Any>(
        public val id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        // Runs the statement through driver.executeQuery with one parameter, binding id at index 0
        // before the cursor is read.
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-1669678960,
            """
            |SELECT MailboxDb.id, MailboxDb.isSelected, MailboxDb.name, MailboxDb.slug, MailboxDb.email, MailboxDb.hasTickets, MailboxDb.hasForwarder, MailboxDb.defaultTicketStatus, MailboxDb.defaultTicketAssignee, MailboxDb.isFavorite, MailboxDb.isDemo, MailboxDb.isConfirmed, MailboxDb.replyAsAliasEnabled, MailboxDb.autoBccEmails
            |FROM MailboxDb
            |WHERE MailboxDb.id = ?""".trimMargin(),
        mapper, 1) {
            bindLong(0, id)
        }

        // Listeners attach to the MailboxDb table, so any write emitting that name reruns this
        // query, even an insert of an unrelated id.
        override fun addListener(listener: Query.Listener) {
            driver.addListener("MailboxDb", listener = listener)
        }

        // Detaches using the same table name that addListener registered under.
        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("MailboxDb", listener = listener)
        }
        // Label shown when the query is printed, naming the source file and the query.
        override fun toString(): String = "MailboxDb.sq:selectById"
    }
}
