/*
 * Drives the conversation details screen by running use case and repository calls through the
 * PresenterBase launch helpers and routing each outcome to a ConversationThreadsCallback view. A
 * conversation load returns either a Success or an Unavailable variant. A Success is mapped into a
 * ConversationDetailsViewState and rendered in full or in a lighter form, depending on the load
 * mode. Realtime actions go to the listener when the user leaves, and after a full non-polling
 * view. setThreadsCallback must be called before any result arrives, because the result handlers
 * read the callback.
 */
package app.conversation.details

import app.conversation.LoadConversationResult
import app.conversation.LoadConversationUseCase
import conversations.previews.NavStateRepository
import conversations.previews.NavStateRepository.NavStateResult
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.data.Presence
import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewState
import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewStateMapper
import net.melvinia.android.domain.conversations.details.model.PresenceUi
import net.melvinia.android.domain.realtime.model.RealtimeAction
import app.customer.CustomerConversations
import app.presenter.ContextProvider
import app.presenter.PresenterBase
import app.realtime.RealtimeActionListener

class ConversationDetailsPresenter2(
    private val dispatcher: RealtimeActionListener,
    private val getConversationDetails: LoadConversationUseCase,
    private val selectConversation: NavStateRepository,
    private val getPresence: CustomerConversations,
    private val conversationDetailsViewStateMapper: ConversationDetailsViewStateMapper,
    contextProvider: ContextProvider = ContextProvider()
) : ConversationDetailsView, PresenterBase(contextProvider) {

    /**
     * Reading this before setThreadsCallback has run throws UninitializedPropertyAccessException.
     */
    private lateinit var view: ConversationThreadsCallback

    override fun setThreadsCallback(view: ConversationThreadsCallback) {
        this.view = view
    }

    /**
     * Load mode 1 renders the full details. Any other mode takes the lighter path, which can
     * escalate to mode 1. position goes to the mapper and to onThreadSelected.
     */
    override fun loadConversation(conversationId: Long, shouldPoll: Boolean, position: Int, loadMode: Int) {
        launch(
            block = { getConversationDetails.loadConversation(conversationId, shouldPoll, loadMode) },
            onResult = { onConversationDetailsResult(shouldPoll, position, loadMode, conversationId, it) }
        )
    }

    override fun onLeave(conversationId: Long) {
        // This is sent synchronously, before the selection call is launched, so the listener gets
        // it whatever the selection outcome.
        dispatcher.onAction(RealtimeAction.LEAVING_EVENT)

        launch(
            block = { selectConversation.selectConversation(conversationId) },
            onResult = { onThreadSelectionChanged(it) }
        )
    }

    override fun markConversationRead(conversationId: Long, shouldPoll: Boolean) {
        // Polling refreshes skip presence loading entirely.
        if (shouldPoll) return

        // Failures go to onError, which discards them, so the view is left unchanged when presence
        // cannot be loaded.
        launchSafely(
            block = { getPresence.loadPresence(conversationId) },
            onSuccess = { onPresenceListLoaded(conversationId, it) },
            onError = ::onError
        )
    }

    private fun onConversationDetailsResult(
        shouldPoll: Boolean,
        position: Int,
        loadMode: Int,
        conversationId: Long,
        result: LoadConversationResult
    ) {
        when (result) {
            is LoadConversationResult.Success -> {
                // The mapper turns shouldPoll and position into the state whose pagerPosition the
                // view calls below use.
                val conversationDetailsViewState = conversationDetailsViewStateMapper.map(result.conversationDetails, shouldPoll, position)
                // Only mode 1 renders the full details, and it reports VIEW_CONVERSATION only for
                // non-polling loads.
                if (loadMode == 1) {
                    showConversationDetails(conversationDetailsViewState)
                    if (!shouldPoll) {
                        dispatcher.onAction(RealtimeAction.VIEW_CONVERSATION)
                    }
                } else {
                    // A changed threads direction requires a reload with load mode 1
                    val needsFetch = view.getThreadsDirection(conversationDetailsViewState.pagerPosition) != conversationDetailsViewState.threadsDirection
                    // For example, a mode 0 load whose state direction differs from what the view
                    // reports for that pager position calls loadConversation with mode 1. That
                    // second result takes the mode 1 branch, so each request reloads at most once.
                    if (needsFetch) {
                        loadConversation(conversationId, shouldPoll, position, 1)
                    } else {
                        showConversation(conversationDetailsViewState)
                    }
                }
            }
            is LoadConversationResult.Unavailable -> {
                // Each unavailable variant picks one view state. After that, the view is always
                // told the requested position through onThreadSelected.
                when (result) {
                    LoadConversationResult.Unavailable.Hidden -> view.onThreadsRefreshed()
                    LoadConversationResult.Unavailable.Failed -> view.hideThreadsLoading()
                    LoadConversationResult.Unavailable.Missing -> view.showThreadsLoading()
                }
                view.onThreadSelected(position)
            }
        }
    }

    /**
     * Converts each Presence with PresenceUi.from, keeping the list order, and hands the result to
     * the view with the conversation id.
     */
    private fun onPresenceListLoaded(conversationId: Long, presenceList: List<Presence>) {
        view.onThreadsLoadedFor(
            conversationId,
            presenceList.map { PresenceUi.from(it) }
        )
    }

    // Presence loading errors are ignored.
    private fun onError(error: MelviNiaException) {}

    /**
     * A successful selection triggers onThreadsEmpty, while an Error only hides the loading
     * indicator.
     */
    private fun onThreadSelectionChanged(result: NavStateResult) =
        when (result) {
            is NavStateResult.NavStateSuccess -> view.onThreadsEmpty()
            is NavStateResult.Error -> view.hideThreadsLoading()
        }

    /**
     * This is the lighter path for loads that are not mode 1. It passes the HTML content and pager
     * position to the view, then updates pagination.
     */
    private fun showConversation(state: ConversationDetailsViewState) {
        view.showThreadError(state.htmlContent, state.pagerPosition)
        updatePagination(state)
    }

    /**
     * When more pages exist, the view receives threadsPage for the pager position. Otherwise that
     * position is reported through onThreadRemoved.
     */
    private fun updatePagination(state: ConversationDetailsViewState) {
        if (state.hasMorePages) {
            view.onThreadRangeChanged(state.threadsPage, state.pagerPosition)
        } else {
            view.onThreadRemoved(state.pagerPosition)
        }
    }

    /**
     * This is the full render for load mode 1. It makes three view calls in a fixed order, then
     * runs the same pagination step as showConversation.
     */
    override fun showConversationDetails(viewState: ConversationDetailsViewState) {
        view.onThreadsUpdated(viewState)
        view.onThreadsLoaded(viewState)
        view.onThreadsAppended(viewState.pagerPosition, viewState.presences)
        updatePagination(viewState)
    }
}
