/*
 * Reads and writes rows of the SQL table `folder` through one SqlDriver. Each read method returns
 * a Query object that holds its bind values and runs its SELECT only when executed, mapping the
 * cursor columns by position into a Folder or into whatever a caller-supplied mapper builds. Each
 * write method runs one statement and then calls notifyQueries with that statement's identifier,
 * and every notify helper emits the single table name "folder". Every query class registers its
 * listeners on that same name, so any write here tells all live folder queries to re-run,
 * whichever rows actually changed.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * TransacterImpl supplies notifyQueries and transaction support, and the driver passed in here is
 * the one every statement and query below runs on.
 */
class FolderQueries(driver: SqlDriver) : TransacterImpl(driver) {
    
    /**
     * Looks a folder up by its string id column, not the numeric _id, and passes all eleven
     * selected columns straight into Folder in SELECT order.
     */
    fun selectById(id: String): Query<Folder> = selectById(id) { _id, id_, mailboxId, name, type, total, active, updatedAt, pages, pagesRead, legacy ->
        Folder(_id, id_, mailboxId, name, type, total, active, updatedAt, pages, pagesRead, legacy)
    }
    
    /**
     * Cursor indices 0 to 10 must follow the column list in SelectByIdQuery. Columns 0, 1, 2 and 7
     * are forced non-null with !!, so a NULL in _id, id, mailboxId or updatedAt throws a
     * NullPointerException while mapping. The other columns pass through as nullable values.
     */
    fun <T : Any> selectById(id: String, mapper: (Long, String, Long, String?, String?, Long?, Long?, Long, Long?, Long?, Boolean?) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getLong(2)!!,
            cursor.getString(3),
            cursor.getString(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7)!!,
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getBoolean(10)
        )
    }
    
    /**
     * Same mapping as selectById, but filtered on mailboxId, so one call can yield every folder of
     * a mailbox.
     */
    fun selectByMailboxId(mailboxId: Long): Query<Folder> = selectByMailboxId(mailboxId) { _id, id, mailboxId_, name, type, total, active, updatedAt, pages, pagesRead, legacy ->
        Folder(_id, id, mailboxId_, name, type, total, active, updatedAt, pages, pagesRead, legacy)
    }
    
    /**
     * The cursor layout is identical to the one in selectById, so if the column order changes,
     * both mappers and both SELECT lists must change together.
     */
    fun <T : Any> selectByMailboxId(mailboxId: Long, mapper: (Long, String, Long, String?, String?, Long?, Long?, Long, Long?, Long?, Boolean?) -> T): Query<T> = SelectByMailboxIdQuery(mailboxId) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            cursor.getLong(2)!!,
            cursor.getString(3),
            cursor.getString(4),
            cursor.getLong(5),
            cursor.getLong(6),
            cursor.getLong(7)!!,
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getBoolean(10)
        )
    }
    
    /**
     * Reads only updatedAt, forcing it non-null. An id with no row gives an empty result rather
     * than an exception.
     */
    fun selectUpdateTimeById(id: String): Query<Long> = SelectUpdateTimeByIdQuery(id) { cursor ->
        cursor.getLong(0)!!
    }
    
    fun updatePages(
        pages: Long?,
        pagesRead: Long?,
        updatedAt: Long,
        id: String
    ) {
        // The integer identifies this statement to the driver, which can cache the prepared
        // statement under it, and the same number is passed to notifyQueries. The trailing 4 is
        // the count of ? placeholders.
        driver.execute(432742734, """
        |UPDATE folder
        |SET  pages = ?, pagesRead = ?, updatedAt = ?
        |WHERE folder.id = ?
        """.trimMargin(), 4) {
            // Bind indices are zero-based and follow the placeholder order. A null pages value
            // writes SQL NULL rather than keeping the stored value.
            bindLong(0, pages)
            bindLong(1, pagesRead)
            bindLong(2, updatedAt)
            bindString(3, id)
        }
        // Runs after the UPDATE has executed, so listeners that re-query see the new pages,
        // pagesRead and updatedAt.
        notifyQueries(432742734) { notifyUpdatePages(it) }
    }
    
    fun updateCounts(
        active: Long?,
        total: Long?,
        updatedAt: Long,
        id: String
    ) {
        // Uses its own identifier, one above updatePages, so the two statements stay distinct to
        // the driver. Both write updatedAt, unlike the per-name setters below.
        driver.execute(432742735, """
        |UPDATE folder
        |SET  active = ?, total = ?, updatedAt = ?
        |WHERE folder.id = ?
        """.trimMargin(), 4) {
            bindLong(0, active)
            bindLong(1, total)
            bindLong(2, updatedAt)
            bindString(3, id)
        }
        // Reuses the updatePages helper, which emits the same single table name.
        notifyQueries(432742735) { notifyUpdatePages(it) }
    }

    /**
     * Emits "folder" once, the name every query class in this file listens on.
     */
    private fun notifyUpdatePages(emit: (String) -> Unit) {
        emit("folder")
    }
    
    /**
     * Rows are chosen by mailboxId plus the literal name 'Assigned'. If no such folder exists,
     * zero rows change and listeners are still notified. updatedAt is left untouched here.
     */
    fun setAssignedActive(active: Long?, mailboxId: Long) {
        driver.execute(721585730, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Assigned'
        """.trimMargin(), 2) {
            bindLong(0, active)
            bindLong(1, mailboxId)
        }
        notifyQueries(721585730) { notifyAssigned(it) }
    }
    
    private fun notifyAssigned(emit: (String) -> Unit) {
        emit("folder")
    }
    
    /**
     * Same pattern as setAssignedActive, but for the folder named 'Closed'.
     */
    fun setClosedActive(active: Long?, mailboxId: Long) {
        driver.execute(908106660, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Closed'
        """.trimMargin(), 2) {
            bindLong(0, active)
            bindLong(1, mailboxId)
        }
        notifyQueries(908106660) { notifyClosed(it) }
    }
    
    private fun notifyClosed(emit: (String) -> Unit) {
        emit("folder")
    }
    
    /**
     * Same pattern for 'Drafts'. Negative identifiers are ordinary integer keys to the driver.
     */
    fun setDraftsActive(active: Long?, mailboxId: Long) {
        driver.execute(-983089442, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Drafts'
        """.trimMargin(), 2) {
            bindLong(0, active)
            bindLong(1, mailboxId)
        }
        notifyQueries(-983089442) { notifyDrafts(it) }
    }
    
    private fun notifyDrafts(emit: (String) -> Unit) {
        emit("folder")
    }
    
    /**
     * Same pattern for 'Later'.
     */
    fun setLaterActive(active: Long?, mailboxId: Long) {
        driver.execute(-161395334, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Later'
        """.trimMargin(), 2) {
            bindLong(0, active)
            bindLong(1, mailboxId)
        }
        notifyQueries(-161395334) { notifyLater(it) }
    }
    
    private fun notifyLater(emit: (String) -> Unit) {
        emit("folder")
    }
    
    /**
     * Same pattern for 'Mine'.
     */
    fun setMineActive(active: Long?, mailboxId: Long) {
        driver.execute(620096733, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Mine'
        """.trimMargin(), 2) {
            bindLong(0, active)
            bindLong(1, mailboxId)
        }
        notifyQueries(620096733) { notifyMine(it) }
    }
    
    private fun notifyMine(emit: (String) -> Unit) {
        emit("folder")
    }
    
    /**
     * Unlike the other name-based setters, this one writes total instead of active, for the folder
     * named 'Spam'.
     */
    fun setSpamTotal(total: Long?, mailboxId: Long) {
        driver.execute(2027988135, """
        |UPDATE folder
        |SET  total = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Spam'
        """.trimMargin(), 2) {
            bindLong(0, total)
            bindLong(1, mailboxId)
        }
        notifyQueries(2027988135) { notifySpam(it) }
    }
    
    private fun notifySpam(emit: (String) -> Unit) {
        emit("folder")
    }
    
    /**
     * Same pattern as the other active setters, for 'Unassigned'.
     */
    fun setUnassignedActive(active: Long?, mailboxId: Long) {
        driver.execute(-2091631479, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Unassigned'
        """.trimMargin(), 2) {
            bindLong(0, active)
            bindLong(1, mailboxId)
        }
        notifyQueries(-2091631479) { notifyUnassigned(it) }
    }
    
    private fun notifyUnassigned(emit: (String) -> Unit) {
        emit("folder")
    }
    
    /**
     * INSERT OR REPLACE deletes any row that conflicts on a unique constraint before inserting.
     * Because _id, pages and pagesRead are not listed, a replaced row gets their column defaults
     * instead of keeping the old values.
     */
    fun insertFolder(
        id: String,
        mailboxId: Long,
        name: String?,
        type: String?,
        total: Long?,
        active: Long?,
        updatedAt: Long,
        legacy: Boolean?
    ) {
        driver.execute(941653992, """
        |INSERT OR REPLACE INTO folder(id, mailboxId, name, type, total, active, updatedAt, legacy)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
            bindString(0, id)
            bindLong(1, mailboxId)
            bindString(2, name)
            bindString(3, type)
            bindLong(4, total)
            bindLong(5, active)
            bindLong(6, updatedAt)
            // A null legacy binds SQL NULL, which the readers return as a null Boolean.
            bindBoolean(7, legacy)
        }
        notifyQueries(941653992) { notifyInsert(it) }
    }
    
    private fun notifyInsert(emit: (String) -> Unit) {
        emit("folder")
    }
    
    fun deleteAll() {
        // The statement has no placeholders, so the parameter count is 0 and no binder block is
        // passed.
        driver.execute(1177681208, """DELETE FROM folder""", 0)
        notifyQueries(1177681208) { notifyDelete(it) }
    }
    
    private fun notifyDelete(emit: (String) -> Unit) {
        emit("folder")
    }

    /**
     * Shares notifyDelete with deleteAll, while its identifier, one above, keeps it a separate
     * statement.
     */
    fun deleteByMailboxId(mailboxId: Long) {
        driver.execute(1177681209, """DELETE FROM folder WHERE mailboxId = ?""", 1) {
            bindLong(0, mailboxId)
        }
        notifyQueries(1177681209) { notifyDelete(it) }
    }
    
    /**
     * Being an inner class lets it use the outer driver. It keeps the id so that every execute,
     * including re-runs after a notification, binds the same value.
     */
    private inner class SelectByIdQuery<out T : Any>(
        private val id: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(682465899, """
        |SELECT folder._id, folder.id, folder.mailboxId, folder.name, folder.type, folder.total, folder.active, folder.updatedAt, folder.pages, folder.pagesRead, folder.legacy
        |FROM folder
        |WHERE folder.id = ?
        """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }
        
        /**
         * Registers on the whole table rather than on one row, so a write to any folder causes
         * this query to be re-run.
         */
        public override fun addListener(listener: Query.Listener) {
            driver.addListener(*arrayOf("folder"), listener = listener)
        }
        
        public override fun removeListener(listener: Query.Listener) {
            driver.removeListener(*arrayOf("folder"), listener = listener)
        }
        
        /**
         * The label only identifies the query in logs and debugging.
         */
        public override fun toString(): String = "Folder.sq:select_by_id"
    }
    
    /**
     * Same listener and execute scheme as SelectByIdQuery, but binds a Long mailboxId instead of a
     * String id.
     */
    private inner class SelectByMailboxIdQuery<out T : Any>(
        private val mailboxId: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(-42862122, """
        |SELECT folder._id, folder.id, folder.mailboxId, folder.name, folder.type, folder.total, folder.active, folder.updatedAt, folder.pages, folder.pagesRead, folder.legacy
        |FROM folder
        |WHERE folder.mailboxId = ?
        """.trimMargin(), mapper, 1) {
            bindLong(0, mailboxId)
        }
        
        public override fun addListener(listener: Query.Listener) {
            driver.addListener(*arrayOf("folder"), listener = listener)
        }
        
        public override fun removeListener(listener: Query.Listener) {
            driver.removeListener(*arrayOf("folder"), listener = listener)
        }
        
        public override fun toString(): String = "Folder.sq:select_by_mailbox_id"
    }
    
    /**
     * Selects a single column, so its mapper reads only index 0.
     */
    private inner class SelectUpdateTimeByIdQuery<out T : Any>(
        private val id: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(1167907759, """
        |SELECT updatedAt
        |FROM folder
        |WHERE folder.id = ?
        """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }
        
        public override fun addListener(listener: Query.Listener) {
            driver.addListener(*arrayOf("folder"), listener = listener)
        }
        
        public override fun removeListener(listener: Query.Listener) {
            driver.removeListener(*arrayOf("folder"), listener = listener)
        }
        
        public override fun toString(): String = "Folder.sq:select_update_time_by_id"
    }
}
