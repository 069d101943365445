/*
 * Loads the mailbox list, with or without the current mailbox, then adds user info to build a
 * dashboard view model with nothing selected. loadDashboard wraps the outcome in DashboardResult,
 * and exception types other than MelviNiaException are not caught here.
 */
package app.session

import app.keys.SessionRepository
import app.mailbox2.MailboxRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.dashboard.model.DashboardViewModel

class DashboardLoader(
    private val mailboxesDataRepository: MailboxRepository,
    private val sessionRepository: SessionRepository,
    private val navStateProvider: StateStore
) {
    /**
     * Each filter sets both the load mode and the filtering: ALL forces a refresh and keeps every
     * mailbox, while EXCLUDING_CURRENT reads from cache and drops the current mailbox.
     */
    enum class MailboxFilter(val loadMode: LoadMode) {
        ALL(LoadMode.FORCE_REFRESH),
        EXCLUDING_CURRENT(LoadMode.CACHE)
    }

    sealed class DashboardResult {
        data class Error(val exception: MelviNiaException) : DashboardResult()
        data class Success(val viewModel: DashboardViewModel) : DashboardResult()
    }

    suspend fun loadDashboard(mailboxFilter: MailboxFilter): DashboardResult {
        return try {
            val mailboxes = mailboxesDataRepository.loadMailboxes(mailboxFilter.loadMode)
            val filtered = when (mailboxFilter) {
                MailboxFilter.ALL -> mailboxes
                // toNavState() is called again for each mailbox inside the lambda; for example,
                // ids 1, 2 and 3 with a current mailboxId of 2 leave 1 and 3.
                MailboxFilter.EXCLUDING_CURRENT -> mailboxes.filter { it.id != navStateProvider.toNavState().mailboxId }
            }
            // Fetched only after the mailboxes load; a MelviNiaException from either call yields
            // Error.
            val userInfo = sessionRepository.userInfoStore.get()
            DashboardResult.Success(DashboardViewModel.unselected(filtered, userInfo))
        } catch (e: MelviNiaException) {
            DashboardResult.Error(e)
        }
    }
}
