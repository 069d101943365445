package net.melvinia.android.data

import H.e_2
import H.k_2
import L.b_2
import L.c_2
import L.d_2

class FolderQueries(driver: d_2) : k_2(driver) {
    
    /**
     * The lambda passes the columns to Folder in the same order in which they are selected.
     */
    fun selectById(id: String): e_2<Folder> = selectById(id) { _id, id_, mailboxId, name, type, total, active, updatedAt, pages, pagesRead, legacy ->
        Folder(_id, id_, mailboxId, name, type, total, active, updatedAt, pages, pagesRead, legacy)
    }
    
    /**
     * The mapper's parameters follow the SELECT column order. Columns 0, 1, 2 and 7 are read with
     * !!, so a NULL there throws; the others may be null.
     */
    fun <T : Any> selectById(id: String, mapper: (Long, String, Long, String?, String?, Long?, Long?, Long, Long?, Long?, Boolean?) -> T): e_2<T> = SelectByIdQuery(id) { cursor ->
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
    
    fun selectByMailboxId(mailboxId: Long): e_2<Folder> = selectByMailboxId(mailboxId) { _id, id, mailboxId_, name, type, total, active, updatedAt, pages, pagesRead, legacy ->
        Folder(_id, id, mailboxId_, name, type, total, active, updatedAt, pages, pagesRead, legacy)
    }
    
    fun <T : Any> selectByMailboxId(mailboxId: Long, mapper: (Long, String, Long, String?, String?, Long?, Long?, Long, Long?, Long?, Boolean?) -> T): e_2<T> = SelectByMailboxIdQuery(mailboxId) { cursor ->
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
    
    fun selectUpdateTimeById(id: String): e_2<Long> = SelectUpdateTimeByIdQuery(id) { cursor ->
        cursor.getLong(0)!!
    }
    
    fun updatePages(
        pages: Long?,
        pagesRead: Long?,
        updatedAt: Long,
        id: String
    ) {
        // The 4 matches the four placeholders; bindings are zero-based and follow placeholder
        // order, so id is bound last at index 3 to the WHERE clause. If no row has this id,
        // nothing changes.
        B().E0(432742734, """
        |UPDATE folder
        |SET  pages = ?, pagesRead = ?, updatedAt = ?
        |WHERE folder.id = ?
        """.trimMargin(), 4) {
            a(0, pages)
            a(1, pagesRead)
            a(2, updatedAt)
            bindString(3, id)
        }
        // The same number is passed to the statement above and here; keep the two paired when
        // editing.
        C(432742734) { notifyUpdatePages(it) }
    }
    
    private fun notifyUpdatePages(emit: (String) -> Unit) {
        // This name must stay "folder", the same table name the query classes below pass with
        // their listeners.
        emit("folder")
    }
    
    fun setAssignedActive(active: Long?, mailboxId: Long) {
        B().E0(721585730, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Assigned'
        """.trimMargin(), 2) {
            a(0, active)
            a(1, mailboxId)
        }
        C(721585730) { notifyAssigned(it) }
    }
    
    private fun notifyAssigned(emit: (String) -> Unit) {
        emit("folder")
    }
    
    fun setClosedActive(active: Long?, mailboxId: Long) {
        B().E0(908106660, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Closed'
        """.trimMargin(), 2) {
            a(0, active)
            a(1, mailboxId)
        }
        C(908106660) { notifyClosed(it) }
    }
    
    private fun notifyClosed(emit: (String) -> Unit) {
        emit("folder")
    }
    
    fun setDraftsActive(active: Long?, mailboxId: Long) {
        B().E0(-983089442, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Drafts'
        """.trimMargin(), 2) {
            a(0, active)
            a(1, mailboxId)
        }
        C(-983089442) { notifyDrafts(it) }
    }
    
    private fun notifyDrafts(emit: (String) -> Unit) {
        emit("folder")
    }
    
    fun setLaterActive(active: Long?, mailboxId: Long) {
        B().E0(-161395334, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Later'
        """.trimMargin(), 2) {
            a(0, active)
            a(1, mailboxId)
        }
        C(-161395334) { notifyLater(it) }
    }
    
    private fun notifyLater(emit: (String) -> Unit) {
        emit("folder")
    }
    
    fun setMineActive(active: Long?, mailboxId: Long) {
        B().E0(620096733, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Mine'
        """.trimMargin(), 2) {
            a(0, active)
            a(1, mailboxId)
        }
        C(620096733) { notifyMine(it) }
    }
    
    private fun notifyMine(emit: (String) -> Unit) {
        emit("folder")
    }
    
    fun setSpamTotal(total: Long?, mailboxId: Long) {
        B().E0(2027988135, """
        |UPDATE folder
        |SET  total = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Spam'
        """.trimMargin(), 2) {
            a(0, total)
            a(1, mailboxId)
        }
        C(2027988135) { notifySpam(it) }
    }
    
    private fun notifySpam(emit: (String) -> Unit) {
        emit("folder")
    }
    
    fun setUnassignedActive(active: Long?, mailboxId: Long) {
        B().E0(-2091631479, """
        |UPDATE folder
        |SET  active = ?
        |WHERE folder.mailboxId = ? AND folder.name = 'Unassigned'
        """.trimMargin(), 2) {
            a(0, active)
            a(1, mailboxId)
        }
        C(-2091631479) { notifyUnassigned(it) }
    }
    
    private fun notifyUnassigned(emit: (String) -> Unit) {
        emit("folder")
    }
    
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
        B().E0(941653992, """
        |INSERT OR REPLACE INTO folder(id, mailboxId, name, type, total, active, updatedAt, legacy)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
            bindString(0, id)
            a(1, mailboxId)
            bindString(2, name)
            bindString(3, type)
            a(4, total)
            a(5, active)
            a(6, updatedAt)
            // legacy goes through c rather than a, unlike the Long columns.
            c(7, legacy)
        }
        C(941653992) { notifyInsert(it) }
    }
    
    private fun notifyInsert(emit: (String) -> Unit) {
        emit("folder")
    }
    
    fun deleteAll() {
        // This removes the folders of every mailbox. The 0 means there are no placeholders and so
        // nothing to bind.
        B().E0(1177681208, """DELETE FROM folder""", 0)
        C(1177681208) { notifyDelete(it) }
    }
    
    private fun notifyDelete(emit: (String) -> Unit) {
        emit("folder")
    }
    
    private inner class SelectByIdQuery<out T : Any>(
        private val id: String,
        mapper: (c_2) -> T
    ) : e_2<T>(mapper) {
        public override fun <R> a(mapper: (c_2) -> b_2<R>): b_2<R> =
                B().M(682465899, """
        |SELECT folder._id, folder.id, folder.mailboxId, folder.name, folder.type, folder.total, folder.active, folder.updatedAt, folder.pages, folder.pagesRead, folder.legacy
        |FROM folder
        |WHERE folder.id = ?
        """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }
        
        public override fun e(listener: e_2.a_2) {
            B().G0(arrayOf("folder"), listener)
        }
        
        public override fun f(listener: e_2.a_2) {
            B().H0(arrayOf("folder"), listener)
        }
        
        public override fun toString(): String = "Folder.sq:select_by_id"
    }
    
    private inner class SelectByMailboxIdQuery<out T : Any>(
        private val mailboxId: Long,
        mapper: (c_2) -> T
    ) : e_2<T>(mapper) {
        public override fun <R> a(mapper: (c_2) -> b_2<R>): b_2<R> =
                B().M(-42862122, """
        |SELECT folder._id, folder.id, folder.mailboxId, folder.name, folder.type, folder.total, folder.active, folder.updatedAt, folder.pages, folder.pagesRead, folder.legacy
        |FROM folder
        |WHERE folder.mailboxId = ?
        """.trimMargin(), mapper, 1) {
            // mailboxId is a Long, so it is bound with a rather than bindString.
            a(0, mailboxId)
        }
        
        public override fun e(listener: e_2.a_2) {
            B().G0(arrayOf("folder"), listener)
        }
        
        public override fun f(listener: e_2.a_2) {
            B().H0(arrayOf("folder"), listener)
        }
        
        public override fun toString(): String = "Folder.sq:select_by_mailbox_id"
    }
    
    private inner class SelectUpdateTimeByIdQuery<out T : Any>(
        private val id: String,
        mapper: (c_2) -> T
    ) : e_2<T>(mapper) {
        public override fun <R> a(mapper: (c_2) -> b_2<R>): b_2<R> =
                B().M(1167907759, """
        |SELECT updatedAt
        |FROM folder
        |WHERE folder.id = ?
        """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }
        
        public override fun e(listener: e_2.a_2) {
            B().G0(arrayOf("folder"), listener)
        }
        
        public override fun f(listener: e_2.a_2) {
            B().H0(arrayOf("folder"), listener)
        }
        
        public override fun toString(): String = "Folder.sq:select_update_time_by_id"
    }
}
