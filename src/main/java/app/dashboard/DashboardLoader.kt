/*
 * Loads the dashboard data and turns each outcome into a LoadResult. load fetches the session,
 * syncs the user, loads the mailboxes and then the views of the selected mailbox, and builds a
 * DashboardViewModel. The nav state store supplies the current mailbox and folder, and it is reset
 * when the view limit is hit. Known API failures map to their own results.
 */
package app.dashboard

import app.login.SessionUserSync
import app.folders.FoldersRepository
import app.keys.SessionRepository
import app.mailbox2.MailboxRepository
import app.session3.LegacySessionRepository
import app.shortcuts.ShortcutHelper
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.exception.MailboxForbiddenApiException
import net.melvinia.android.api.exception.NoMailboxException
import net.melvinia.android.data.Folder
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.User2
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.dashboard.model.DashboardViewModel
import net.melvinia.android.domain.dashboard.model.FolderType

class DashboardLoader(
    private val mailboxesDataRepository: MailboxRepository,
    private val foldersRepository: FoldersRepository,
    private val navStateProvider: StateStore,
    private val legacySessionRepository: LegacySessionRepository,
    private val sessionRepository: SessionRepository,
    private val sessionDelegate: SessionUserSync,
    private val shortcutHelper: ShortcutHelper
) {

    // True when the currently selected folder is a smart folder in the given list
    private fun hasSmartFolder(folders: List<Folder>): Boolean {
        folders.forEach { folder ->
            val navState = navStateProvider.toNavState()

            if (folder.id == navState.folderId && folder.type == FolderType.SMART.type) {
                return true
            }
        }

        return false
    }

    /**
     * These are the outcomes the caller must handle; only Success and Error carry data.
     */
    sealed class LoadResult {
        data class Success(
            val viewModel: DashboardViewModel
        ) : LoadResult()

        data class Error(val exception: MelviNiaException) : LoadResult()
        data object NoMailbox : LoadResult()
        data object MailboxForbidden : LoadResult()
        data object ViewsConversationLimitReached : LoadResult()
    }

    /**
     * mode applies to the session and mailbox loads only; views are always fetched with
     * FORCE_REFRESH.
     */
    suspend fun load(mode: LoadMode): LoadResult {
        return try {
            // A missing session becomes a MelviNiaException, which the first catch maps to Error.
            val user: User2 = legacySessionRepository.loadSession(mode)
                ?: throw MelviNiaException("No signed-in user")
            val userInfo = sessionRepository.userInfoStore.get()

            sessionDelegate.onUserLoaded(user)

            val mailboxes = mailboxesDataRepository.loadMailboxes(mode)

            val navState = navStateProvider.toNavState()
            // Returns early, before views are fetched or shortcuts are updated.
            if (!navState.hasUserSelectedFolder) {
                return LoadResult.NoMailbox
            }

            val viewData = foldersRepository.getViews(navState.mailboxId, LoadMode.FORCE_REFRESH)
            // Both conditions must hold: if the limit is reached but the selected folder is a
            // regular one, loading still goes on to Success.
            if (viewData.reachedConversationsLimit &&
                hasSmartFolder(viewData.folders)
            ) {
                // Resets the stored view and mailbox selection to empty values before the limit is
                // reported.
                navStateProvider.setViewId("")
                navStateProvider.setMailboxId(0L)
                return LoadResult.ViewsConversationLimitReached
            }

            // Passes whether more than one mailbox exists: two mailboxes give true, one gives
            // false.
            shortcutHelper.updateShortcuts(mailboxes.size > 1)

            val model = DashboardViewModel.from(
                navState,
                mailboxes,
                viewData,
                userInfo
            )

            LoadResult.Success(model)
        } catch (exception: MelviNiaException) {
            // The subtypes are matched before else, so these two exceptions never reach Error.
            when (exception) {
                is NoMailboxException -> LoadResult.NoMailbox
                is MailboxForbiddenApiException -> LoadResult.MailboxForbidden
                else -> LoadResult.Error(exception)
            }
        } catch (exception: com.melvinia.domain.exception.MelviNiaException) {
            // getViews refreshes the mailbox first through the newer API layer, whose failures
            // come as domain exceptions around the API one.
            val body = (exception.cause as? com.melvinia.api.exception.MelviNiaApiException)?.errorBody
            // Only a wrapped API exception that has an error body can map to MailboxForbidden. Any
            // other domain exception is rewrapped as the app's MelviNiaException, so callers see
            // one Error type.
            if (body != null && MailboxForbiddenApiException.isMailboxForbidden(body.code, body.message)) {
                LoadResult.MailboxForbidden
            } else {
                LoadResult.Error(MelviNiaException(exception.message, exception))
            }
        }
    }
}
