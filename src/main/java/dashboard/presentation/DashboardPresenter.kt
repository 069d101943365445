package dashboard.presentation

import kotlinx.coroutines.Job
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.domain.dashboard.model.DashboardFolder

/**
 * What the drawer and its activity ask of the dashboard.
 */
interface DashboardPresenter {
    fun onPullToRefresh()
    fun onLoadFromCache()
    fun onFolderSelected(folder: DashboardFolder): Job
    fun onMailboxSelected(mailbox: Mailbox2): Job
    fun onCloseClicked()
    fun onMailboxChanged(delayMillis: Long?)
}
