package app.folders2

import net.melvinia.android.api.responses.folders.ApiFolder
import net.melvinia.android.data.Folder

/**
 * The folders of each mailbox as last fetched, with their conversation counts and how many pages
 * of each folder's conversations were read.
 */
interface FoldersLocalCache {

    fun getFolder(folderId: String): Folder?

    fun hasFolders(mailboxId: Long): Boolean

    fun saveFolders(folders: List<ApiFolder>, mailboxId: Long, forceRefresh: Boolean)

    fun getFolders(mailboxId: Long): List<Folder>

    fun isFolderRecent(folderId: String): Boolean

    fun updateFolderCounts(folderId: String, activeCount: Long, totalCount: Long)

    fun updatePages(id: String, hasPages: Long?, fetchedPages: Long?)
}
