/*
 * Loads the folder views of a mailbox and pairs them with the folder id currently selected in the
 * state store. The outcome is returned as a sealed Success or Error value. The repository is
 * called first, so if it throws, the store is never read.
 */
package app.mailbox

import app.folders.FoldersRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.views.model.Views

class FolderViewsLoader(
    private val foldersRepository: FoldersRepository,
    private val provider: StateStore
) {

    sealed class FolderViewsResult {

        data class Success(val selectedFolderId: String, val views: Views) : FolderViewsResult()

        data class Error(val exception: MelviNiaException) : FolderViewsResult()
    }

    /**
     * Only MelviNiaException becomes an Error result. Any other exception escapes to the caller.
     */
    suspend fun load(mailboxId: Long, mode: LoadMode): FolderViewsResult {
        return try {
            val views = foldersRepository.getViews(mailboxId, mode)
            // This is read after the views arrive, so the id reflects the store at the moment
            // loading finished.
            val selectedFolderId = provider.toNavState().folderId
            FolderViewsResult.Success(selectedFolderId, views)
        } catch (e: MelviNiaException) {
            FolderViewsResult.Error(e)
        }
    }
}
