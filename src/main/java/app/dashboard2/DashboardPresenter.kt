/*
 * Turns dashboard UI events into loads and pushes each outcome to DashboardView2. Every handler
 * uses launch from PresenterBase with a block that runs the loader or subscriber and an onResult
 * that receives what the block returned and updates the view. Refresh loads all mailboxes and
 * shows either the dashboard or a count. Folder selections and loaded data fetch folder views. A
 * folder click subscribes to the folder and then refreshes the session, which either opens
 * conversations or reports an error. Two flags limit the title and the folder-id load to their
 * first successful trigger.
 */
package app.dashboard2

import app.mailbox.FolderViewsLoader
import app.mailbox.RealtimeSubscriber
import app.navigation.ConversationNavigator
import app.presenter.ContextProvider
import app.presenter.PresenterBase
import app.session.DashboardLoader
import app.session.SessionRefresher
import app.strings.StringProvider
import util.exhaustive
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.IdString
import com.melvinia.presentation.model.ViewsUi
import net.melvinia.android.R
import net.melvinia.android.api.exception.OnlineConnectionNeededException
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.dashboard.model.DashboardFolder
import net.melvinia.android.domain.dashboard.model.DashboardViewModel

class DashboardPresenter(
    private val navigator: ConversationNavigator,
    private val getMailboxes: DashboardLoader,
    private val getFolders: FolderViewsLoader,
    private val selectFolder: RealtimeSubscriber,
    private val getMailboxAdditionalInfo: SessionRefresher,
    private val view: DashboardView2,
    private val androidResources: StringProvider,
    contextProvider: ContextProvider = ContextProvider()
) : PresenterBase(contextProvider), DashboardActions {

    /**
     * Cleared only in the onResult of the first folder-views load started by onFolderIdSelected,
     * whatever that result is. Calls that arrive before that load finishes each start another
     * load.
     */
    private var firstLoad = true
    /**
     * Gates onPositionSelected: it turns true once a non-null position has been shown as the title
     * and never resets, so every later position is ignored.
     */
    private var errorShown: Boolean = false


    override fun onRefresh() {
        launch(
            block = {
                getMailboxes.loadDashboard(mailboxFilter = DashboardLoader.MailboxFilter.ALL)
            },
            onResult = { result ->
                when (result) {
                    is DashboardLoader.DashboardResult.Success -> showDashboard(result.viewModel)
                    is DashboardLoader.DashboardResult.Error -> view.showError(result.exception.message)
                }.exhaustive
            }
        )
    }

    // The title is shown only once
    override fun onPositionSelected(position: Int?) {
        // A null position leaves the flag false, so a later non-null position can still set the
        // title.
        if (!errorShown) {
            position?.let {
                // The position itself is passed to getString as the string resource id.
                view.showTitle(androidResources.getString(position))
                errorShown = true
            }
        }
    }

    /**
     * Does nothing for a null id, or once the first load has completed.
     */
    override fun onFolderIdSelected(folderId: Long?) {
        folderId?.let {
            if (firstLoad) {
                // The title is set at once, before the load starts, from a fixed permission-denied
                // string.
                view.showTitle(androidResources.getString(R.string.error_permission_denied_folder))
                // Only a Success result updates the view; an Error result is dropped silently,
                // though it still clears firstLoad.
                launch(
                    block = { getFolders.load(folderId, LoadMode.FORCE_REFRESH) },
                    onResult = {
                        firstLoad = false
                        if (it is FolderViewsLoader.FolderViewsResult.Success) view.showViews(toViewsUi(it))
                    }
                )
            }
        }
    }

    /**
     * runCatching swallows any exception from subscribing, so observeAdditionalInfo runs whether
     * or not the subscription succeeded.
     */
    override fun onFolderClicked(folder: DashboardFolder) {
        launch(
            block = {
                runCatching { selectFolder.subscribeToFolder(IdLong(folder.mailboxId), IdString(folder.id)) }
            },
            onResult = {
                observeAdditionalInfo()
            }
        )
    }

    override fun onDataLoaded(mailbox: Mailbox2) {
        // Same forced-refresh load as onFolderIdSelected, but not gated by firstLoad, and errors
        // reach the view.
        launch(
            block = { getFolders.load(mailbox.id, LoadMode.FORCE_REFRESH) },
            onResult = {
                when (it) {
                    is FolderViewsLoader.FolderViewsResult.Success -> view.showViews(toViewsUi(it))
                    is FolderViewsLoader.FolderViewsResult.Error -> view.showError(it.exception.message)
                }.exhaustive
            }
        )
    }

    /**
     * Called only after a folder click. A Loading result navigates to the conversation list. An
     * OnlineConnectionNeededException only hides the loading indicator. Any other error shows its
     * message and the empty state.
     */
    private fun observeAdditionalInfo() {
        launch(
            block = { getMailboxAdditionalInfo.refreshSession() },
            onResult = {
                when (it) {
                    is SessionRefresher.SessionResult.Loading -> {
                        navigator.openConversations()
                    }
                    is SessionRefresher.SessionResult.Error -> {
                        if (it.exception is OnlineConnectionNeededException) {
                            view.hideLoading()
                        } else {
                            view.showError(it.exception.message)
                            view.showEmpty()
                        }
                    }
                }.exhaustive
            }
        )
    }

    /**
     * Builds the view's model from the selected folder id and the loaded views.
     */
    private fun toViewsUi(it: FolderViewsLoader.FolderViewsResult.Success) =
        ViewsUi.from(it.selectedFolderId, it.views)

    /**
     * Chooses between the full dashboard and a count. For example, with five dashboard mailboxes
     * and allUnconfirmedMailboxes() returning 2, the dashboard is shown. With three mailboxes and
     * a value of 3, showCount(3) is called instead.
     */
    private fun showDashboard(viewModel: DashboardViewModel) {
        val confirmedMailsCount = viewModel.allUnconfirmedMailboxes()
        val totalMailsCount = viewModel.dashboardMailboxes.size
        if (totalMailsCount > confirmedMailsCount) {
            view.showDashboard(viewModel)
        } else {
            view.showCount(confirmedMailsCount)
        }
    }
}
