/*
 * Serves folder views for a mailbox by reading a local folder cache and refilling it from the
 * folders API when a refresh is needed. getViews first fetches the mailbox, then uses
 * shouldRefresh to choose between downloading every page of folders and saving them, or building
 * views straight from the cache. API failures fall back to the cache, and an empty cache ends in
 * NoFoldersException.
 */
package app.folders

import app.api2.FoldersApi
import app.folders2.FoldersLocalCache
import app.keys.MailboxRepository
import app.mailbox3.MailboxLocalCache
import com.melvinia.domain.model.id.IdLong
import net.melvinia.android.api.exception.FolderNotFoundCacheException
import net.melvinia.android.api.exception.MelviNiaApiException
import net.melvinia.android.api.exception.NoFoldersException
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.views.model.Views

class FoldersRepositoryImpl(
    private val foldersService: FoldersApi,
    private val foldersLocalCache: FoldersLocalCache,
    private val mailboxLocalCache: MailboxLocalCache,
    private val navStateProvider: StateStore,
    private val mailboxRepository: MailboxRepository
) : FoldersRepository {

    private suspend fun fetchViews(id: Long, mode: LoadMode): Views {
        val folderResponse = foldersService.getFolders(id, 1)

        val allPages = folderResponse.items.toMutableList()
        // Page 1 is already loaded, so if pages is 1 or less the range is empty and no further
        // calls are made; for example, pages = 3 fetches pages 2 and 3.
        for (page in 2..folderResponse.pages) {
            val moreFoldersResponse = foldersService.getFolders(id, page)
            allPages.addAll(moreFoldersResponse.items)
        }

        foldersLocalCache.saveFolders(
            allPages,
            id,
            mode == LoadMode.FORCE_REFRESH
        )

        // Views are read back from the cache rather than taken from the fetched list, so the
        // result reflects what saveFolders stored.
        return buildViews(
            id,
            folderResponse.viewsConversationLimitError
        )
    }

    private fun buildViews(id: Long, limitError: Boolean): Views =
        if (isNotCached(id)) {
            throw NoFoldersException()
        } else {
            Views(
                foldersLocalCache.getFolders(id),
                limitError
            )
        }

    private fun isNotCached(id: Long) =
        !foldersLocalCache.hasFolders(id)

    /**
     * Any one condition is enough, so a hidden mailbox or an uncached id forces a fetch even when
     * the mode is not FORCE_REFRESH.
     */
    private fun shouldRefresh(id: Long, mode: LoadMode) =
        mailboxLocalCache.isMailboxHidden(id)
                || mode == LoadMode.FORCE_REFRESH
                || isNotCached(id)
                || navStateProvider.toNavState().needsRefresh

    @Throws(FolderNotFoundCacheException::class)
    override fun getFolder(folderId: String) =
        foldersLocalCache.getFolder(folderId) ?: throw FolderNotFoundCacheException()

    override suspend fun getViews(id: Long, mode: LoadMode): Views {
        // Refresh the mailbox before reading its folders.
        mailboxRepository.fetchMailbox(IdLong(id))
        // Only MelviNiaApiException is caught; NoFoldersException from buildViews still
        // propagates.
        return try {
            if (shouldRefresh(id, mode)) {
                fetchViews(id, mode)
            } else {
                buildViews(id, false)
            }
        }
        // On API errors fall back to the cached views.
        catch (e: MelviNiaApiException) {
            buildViews(id, false)
        }
    }
}
