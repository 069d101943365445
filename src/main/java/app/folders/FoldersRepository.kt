package app.folders

import net.melvinia.android.data.Folder
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.views.model.Views

/**
 * A mailbox's folders (views): fetched from the API when stale, otherwise read from the cache.
 */
interface FoldersRepository {

    fun getFolder(folderId: String): Folder

    suspend fun getViews(id: Long, mode: LoadMode): Views
}
