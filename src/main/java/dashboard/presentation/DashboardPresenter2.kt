/*
 * Drives the dashboard screen by turning view events into loader calls, then turning each loader's
 * result into view calls, view-model commands or navigation. Most work goes through the two-block
 * launch: the first block calls a loader and the second receives its result. Selecting a folder
 * chains three steps: subscribe to the folder, refresh the session, then reload the dashboard on a
 * Loading result. Each dashboard reload carries a LoadMode and a flag that decides whether
 * UpdateFolders follows a successful render.
 */
package dashboard.presentation

import app.dashboard.DashboardLoader
import app.mailbox.FolderViewsLoader
import app.mailbox.FolderViewsLoader.FolderViewsResult
import app.mailbox.RealtimeSubscriber
import app.navigation.ConversationNavigator
import app.session.SessionRefresher
import app.session.SessionRefresher.SessionResult
import util.exhaustive
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.IdString
import com.melvinia.presentation.features.dashboard.DashboardCommand
import com.melvinia.presentation.features.dashboard.DashboardViewModel2
import com.melvinia.presentation.model.ViewsUi
import app.presenter.ContextProvider
import app.presenter.PresenterBase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.dashboard.model.DashboardFolder
import net.melvinia.android.domain.mailboxes.view.WelcomeActivityMessage

class DashboardPresenter2(
    private val navigator: ConversationNavigator,
    private val getDashboard: DashboardLoader,
    private val getFolders: FolderViewsLoader,
    private val selectFolder: RealtimeSubscriber,
    private val view: DashboardViewContract,
    private val getMailboxAdditionalInfo: SessionRefresher,
    private val dashboardViewModel: DashboardViewModel2,
    contextProvider: ContextProvider = ContextProvider()
) : PresenterBase(contextProvider), DashboardPresenter {

    init {
        // Registers with the view at construction, so the view can call back into this presenter
        // from its first event.
        view.setPresenter(this)
    }

    override fun onPullToRefresh() {
        // Pull-to-refresh bypasses the cache but skips UpdateFolders, and it dispatches
        // OpenDashboard here rather than in the result handler.
        loadDashboard(LoadMode.FORCE_REFRESH, shouldUpdateFolders = false)
        dashboardViewModel.dispatch(DashboardCommand.OpenDashboard)
    }

    override fun onLoadFromCache() {
        // Cache mode with the folder flag set, so a successful load dispatches
        // UpdateFolders(CACHE).
        loadDashboard(LoadMode.CACHE, shouldUpdateFolders = true)
    }

    override fun onFolderSelected(folder: DashboardFolder) =
        launch({
            // Turns the outcome into a value: null on success, or the caught MelviNiaException;
            // other exception types are not caught here.
            try { selectFolder.subscribeToFolder(IdLong(folder.mailboxId), IdString(folder.id)); null } catch (e: MelviNiaException) { e }
        }) {
            // A caught exception shows its message, and null goes on to the session refresh.
            it?.let { view.showMessage(it.message) } ?: onInitialized(Unit)
        }

    override fun onMailboxSelected(mailbox: Mailbox2) =
        launch({
            getFolders.load(mailbox.id, LoadMode.FORCE_REFRESH)
        }) {
            handleFoldersResult(it)
        }

    override fun onCloseClicked() {
        navigator.openSettings()
    }

    override fun onMailboxChanged(delayMillis: Long?) {
        launch {
            // A null delay reloads at once; with 500, this coroutine is suspended for 500 ms
            // before the forced reload with folder update.
            delayMillis?.let {
                delay(it)
            }
            loadDashboard(LoadMode.FORCE_REFRESH, shouldUpdateFolders = true)
        }
    }

    private fun fetchMailboxAdditionalInfo() =
        launch({
            getMailboxAdditionalInfo.refreshSession()
        }) {
            handleMailboxAdditionalInfo(it)
        }

    private fun handleMailboxAdditionalInfo(result: SessionRefresher.SessionResult) {
        when (result) {
            is SessionResult.Loading -> {
                // Only a Loading session result triggers the reload, and an Error only shows its
                // message.
                loadDashboard(LoadMode.FORCE_REFRESH, shouldUpdateFolders = false)
                dashboardViewModel.dispatch(DashboardCommand.SelectFolder)
            }
            is SessionResult.Error -> view.showMessage(result.exception.message)
        }
    }

    private fun loadDashboard(loadMode: LoadMode, shouldUpdateFolders: Boolean) =
        launch({
            getDashboard.load(loadMode)
        }) {
            handleDashboardResult(shouldUpdateFolders, loadMode, it)
        }

    private fun handleDashboardResult(
        shouldUpdateFolders: Boolean,
        loadMode: LoadMode,
        result: DashboardLoader.LoadResult
    ) {
        when (result) {
            is DashboardLoader.LoadResult.Success -> {
                // The view model receives the user info before render is given that view model.
                dashboardViewModel.dispatch(DashboardCommand.UpdateUserInfo(result.viewModel.userInfo))
                view.render(result.viewModel, dashboardViewModel)
                // The else Unit keeps the if an expression, so every branch of the when yields a
                // value for exhaustive; UpdateFolders reuses this load's LoadMode.
                if (shouldUpdateFolders) {
                    dashboardViewModel.dispatch(DashboardCommand.UpdateFolders(loadMode))
                } else Unit
            }
            is DashboardLoader.LoadResult.NoMailbox -> navigator.openWelcome()
            is DashboardLoader.LoadResult.MailboxForbidden -> {
                // A forbidden mailbox and a reached conversation limit both open the welcome
                // screen, each with its own message.
                navigator.openWelcomeMessage(WelcomeActivityMessage.PERMISSION_MESSAGE)
            }
            is DashboardLoader.LoadResult.ViewsConversationLimitReached -> {
                navigator.openWelcomeMessage(WelcomeActivityMessage.VIEWS_CONVO_LIMIT_REACHED)
            }
            is DashboardLoader.LoadResult.Error -> view.showMessage(result.exception.message)
        }.exhaustive
    }

    private fun handleFoldersResult(folders: FolderViewsResult) {
        when (folders) {
            is FolderViewsResult.Success -> {
                val viewsUi = ViewsUi.from(folders.selectedFolderId, folders.views)
                view.showViews(viewsUi)
            }
            is FolderViewsResult.Error -> view.showMessage(folders.exception.message)
        }.exhaustive
    }

    /**
     * The parameter is ignored; this only starts the session refresh.
     */
    private fun onInitialized(ignore: Unit) {
        fetchMailboxAdditionalInfo()
    }
}
