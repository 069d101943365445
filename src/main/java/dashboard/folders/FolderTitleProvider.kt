/*
 * Produces the title for the folder selected in the current navigation state. It reads the folder
 * id from StateStore, fetches that folder from FoldersRepository, then formats its name with an
 * optional count. Any exception along that path becomes the Error result instead of propagating.
 */
package dashboard.folders

import app.folders.FoldersRepository
import net.melvinia.android.data.Folder
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.dashboard.model.FolderType

class FolderTitleProvider(
        private val foldersRepository: FoldersRepository,
        private val navStateProvider: StateStore,
) {

    sealed class FolderTitleResult {
        data class Success(val folderTitle: String) : FolderTitleResult()
        data object Error : FolderTitleResult()
    }

    fun loadTitle(): FolderTitleResult {
        return try {
            val currentFolder = loadFolder()
            FolderTitleResult.Success(buildTitle(currentFolder))
        } catch (e: Exception) {
            FolderTitleResult.Error
        }
    }

    /**
     * A null or blank name throws, so loadTitle reports Error. A count of zero gives the bare
     * name, while a folder named Inbox with count 5 gives Inbox (5).
     */
    private fun buildTitle(folder: Folder): String =
            (folder.name?.takeUnless { it.isBlank() } ?: throw IllegalArgumentException())
                    .let { title ->
                        folderCount(folder)
                                .takeIf { it > 0L }
                                ?.let {
                                    "$title ($it)"
                                }
                                ?: title
                    }

    private fun folderCount(folder: Folder): Long {
        val folderType = FolderType.from(folder.type)
        return if (folderType.folderCountEnabled()) {
            // NEEDS_ATTENTION, SPAM and LATER count total items, and every other count-enabled
            // type counts active ones. A missing value counts as 0.
            when (folderType) {
                FolderType.NEEDS_ATTENTION,
                FolderType.SPAM,
                FolderType.LATER -> folder.total ?: 0L

                else -> folder.active ?: 0L
            }
        } else {
            0L
        }
    }

    private fun loadFolder(): Folder =
            navStateProvider.toNavState()
                    .let { navState ->
                        foldersRepository.getFolder(navState.folderId)
                    }
}
