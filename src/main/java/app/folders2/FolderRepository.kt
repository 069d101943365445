/*
 * Implements the folder local cache on a SQLDelight database. It reads folders by id or by
 * mailbox. It replaces a mailbox's folders with API data inside one transaction and then stamps
 * the mailbox's update time. Count and page updates record the current time on the folder row.
 * isFolderRecent reads that stored time back and treats a folder as fresh for five minutes.
 */
package app.folders2

import app.cash.sqldelight.TransactionWithoutReturn
import app.storage.AppDatabase
import app.net.DateUtils
import app.util.AndroidDateUtils
import net.melvinia.android.api.responses.folders.ApiFolder
import net.melvinia.android.data.Folder
import org.joda.time.DateTime

class FolderRepository(
    private val database: AppDatabase
) : FoldersLocalCache {
    override fun getFolder(folderId: String): Folder? {
        return database.folderQueries.selectById(folderId).executeAsOneOrNull()
    }

    override fun hasFolders(mailboxId: Long): Boolean {
        return database.folderQueries.selectByMailboxId(mailboxId).executeAsList().isNotEmpty()
    }

    override fun saveFolders(
        folders: List<ApiFolder>,
        mailboxId: Long,
        forceRefresh: Boolean
    ) {
        database.transaction {
            insertFoldersInTransaction(
                database,
                folders,
                mailboxId,
                forceRefresh
            )
        }
    }

    override fun getFolders(mailboxId: Long): List<Folder> {
        return database.folderQueries.selectByMailboxId(mailboxId).executeAsList()
    }

    override fun isFolderRecent(folderId: String): Boolean {
        val folder = database.folderQueries.selectById(folderId).executeAsOneOrNull()
        return if (folder != null) {
            // Recent means the stored update time is within the last 5 minutes; a folder that is
            // not found counts as not recent.
            !DateUtils.isOlderThanMinutes(folder.updatedAt, 5)
        } else {
            false
        }
    }

    override fun updateFolderCounts(folderId: String, activeCount: Long, totalCount: Long) {
        database.folderQueries.updateCounts(
            activeCount, totalCount,
            DateTime.now().millis, folderId
        )
    }

    override fun updatePages(id: String, hasPages: Long?, fetchedPages: Long?) {
        database.folderQueries.updatePages(hasPages, fetchedPages, DateTime.now().millis, id)
    }

    private fun TransactionWithoutReturn.insertFoldersInTransaction(
        db: AppDatabase,
        folders: List<ApiFolder>,
        mailboxId: Long,
        forceRefresh: Boolean
    ) {
        // This mailbox's folders are cleared before inserting; an empty list leaves it no folders,
        // yet the mailbox sync time is still updated.
        db.let { db ->
            val cacheTimes = folders.associate { it.id to getFolderCacheTime(it.id, forceRefresh) }
            // Must follow the cacheTimes step, because getFolderCacheTime reads each folder's
            // previous update time from the rows this delete removes.
            db.folderQueries.deleteByMailboxId(mailboxId)

            for (folder in folders) {
                // getValue always finds a key here, since cacheTimes was built from this same list
                // of folders.
                db.folderQueries.insertFolder(
                    folder.id, mailboxId, folder.name, folder.type,
                    folder.total, folder.active, cacheTimes.getValue(folder.id),
                    folder.legacy
                )
            }

            db.mailboxQueries.updateUpdateTime(DateTime.now().millis, mailboxId)
        }
    }

    /**
     * A forced refresh, or a folder with no stored time, gets a time one day in the past, which
     * isFolderRecent treats as stale. Otherwise the previous update time is carried over, so a
     * plain resave does not make a folder look fresh.
     */
    private fun getFolderCacheTime(folderId: String, forceRefresh: Boolean): Long {
        val now = AndroidDateUtils.now()
        return if (forceRefresh) {
            now.minusDays(1).millis
        } else {
            database.folderQueries.selectUpdateTimeById(folderId).executeAsOneOrNull() ?: now.minusDays(1).millis
        }
    }
}
