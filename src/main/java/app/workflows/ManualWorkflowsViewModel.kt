/*
 * Drives the manual workflows screen: it opens for a set of conversation ids, loads a paged and
 * searchable list of workflows for the current mailbox, and runs the chosen workflow on those
 * conversations. Actions enter through handleAction. OpenWorkflows starts observeMailbox, and each
 * mailbox emission goes through search, as later SearchWorkflow actions do; search stores the
 * query and mailbox id, then calls loadWorkflows to feed the paginator. Collection started in init
 * copies the paginator's output into paginatedContent. mailboxJob and searchJob are shared between
 * these paths, and cancelJobs stops both on close.
 */
package app.workflows

import app.analytics.AnalyticsManager
import app.analytics.events.ActionScope
import app.analytics.events.ScreenType
import app.analytics.events.ShowWorkflowsPressedEvent
import app.analytics.AnalyticsTracker
import app.coroutines.isIdle
import ids.MailboxId
import app.mailbox.RunWorkflowResult
import app.mailbox.state.CommonMailboxRepository
import app.mailbox.toMailboxId
import com.melvinia.domain.model.mailbox.Mailbox
import app.review2.InAppReviewsRepository
import workflows.data.WorkflowRepository
import app.pagination.PagedListPresenter
import com.melvinia.mobile.lib.app.CommonMelviNiaException
import com.melvinia.mobile.lib.app.domain.workflows.model.Workflow
import app.state.StateViewModel
import workflows.RunWorkflowUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

class ManualWorkflowsViewModel(
    private val workflowsRepository: WorkflowRepository,
    private val mailboxRepository: CommonMailboxRepository,
    private val inAppReviewsRepository: InAppReviewsRepository,
    private val runWorkflow: RunWorkflowUseCase,
    private val analyticsManager: AnalyticsManager,
    debouncerDispatcher: CoroutineContext? = null
) : StateViewModel<ManualWorkflowsViewState, WorkflowAction>(debouncerDispatcher) {

    @JvmOverloads
    constructor(
        workflowsRepository: WorkflowRepository,
        mailboxRepository: CommonMailboxRepository,
        inAppReviewsRepository: InAppReviewsRepository,
        runWorkflow: RunWorkflowUseCase,
        analyticsManager: AnalyticsTracker,
        debouncerDispatcher: CoroutineContext? = null
    ) : this(
        workflowsRepository,
        mailboxRepository,
        inAppReviewsRepository,
        runWorkflow,
        analyticsManager as AnalyticsManager,
        debouncerDispatcher
    )

    companion object

    private val initialState = ManualWorkflowsViewState()

    private var mailboxJob: Job? = null
    private var searchJob: Job? = null
    /**
     * Paging errors go to inAppReviewsRepository.handleError.
     */
    private val paginator = PagedListPresenter(
        scope.coroutineContext,
        onTrackError = { exception: CommonMelviNiaException -> inAppReviewsRepository.handleError(exception) }
    )

    init {
        launchInScope {
            // collectLatest drops work on an older emission once a newer page set arrives, so the
            // state always shows the latest content.
            paginator.getPagingData().collectLatest { content ->
                updateState { it.copy(paginatedContent = content) }
            }
        }
    }

    override fun createInitialState() = initialState

    override suspend fun handleAction(action: WorkflowAction) {
        when (action) {
            is WorkflowAction.OpenWorkflows -> {
                updateState {
                    // The query is reset to blank on each open, so mailbox-driven searches that
                    // start after this one do not reuse text from an earlier session.
                    it.copy(
                        query = "",
                        conversationIds = action.conversationIds,
                        screenLocation = action.screenLocation
                    )
                }
                // Reads screenLocation from currentState, so it follows the update that stores
                // action.screenLocation.
                trackScreenView()
                observeMailbox()
            }
            is WorkflowAction.CloseWorkflowsClicked -> {
                // Stopping both jobs lets observeMailbox's isIdle check start a fresh collector on
                // the next OpenWorkflows.
                cancelJobs()
                navigateBack()
            }
            is WorkflowAction.SearchWorkflow -> search(query = { action.query })
            is WorkflowAction.LastPaginatedItemViewed -> paginator.presentItemAt(action.index)
            is WorkflowAction.RetryPageLoad -> paginator.retry()
            is WorkflowAction.WorkflowSelected -> runWorkflowAction(action.workflowUi)
        }
    }

    private fun ScreenLocation.toAnalyticsScreen() = when (this) {
        ScreenLocation.ConversationView -> ScreenType.ConversationView
        ScreenLocation.ConversationsList -> ScreenType.ConversationsList
    }

    private fun cancelJobs() {
        mailboxJob?.cancel()
        searchJob?.cancel()
    }

    private fun navigateBack() = sendEvent(WorkflowEffect.CloseWorkflows)

    private fun trackScreenView() {
        analyticsManager.track(ShowWorkflowsPressedEvent(currentState.screenLocation.toAnalyticsScreen()))
    }

    /**
     * Both inputs are lambdas with defaults, so each caller overrides only one. SearchWorkflow
     * keeps the mailbox id, and the mailbox observer keeps the query.
     */
    private fun search(
        query: () -> String = { currentState.query },
        mailboxId: () -> MailboxId = { currentState.mailboxId.toMailboxId() }
    ) {
        val newQuery = query()
        val newMailboxId = mailboxId()
        updateState { it.copy(query = newQuery, mailboxId = newMailboxId) }
        // An idle search job means no search is pending, so the load starts at once. When typing
        // "a" and then "ab" quickly, the second call cancels the first and waits 300 ms.
        searchJob = if (isIdle(searchJob)) {
            launchInScope { loadWorkflows(newMailboxId, newQuery) }
        } else {
            // Cancel the pending search and debounce the new one
            searchJob?.cancel()
            launchInScope {
                delay(300L)
                // yield gives a cancellation made during the delay a chance to stop this search
                // before it loads.
                yield()
                loadWorkflows(newMailboxId, newQuery)
            }
        }
    }

    private fun observeMailbox() {
        // Returns early while a collector is active, so opening the screen again does not add a
        // second mailbox subscription.
        if (!isIdle(mailboxJob)) return
        mailboxJob = launchInScope {
            // The refresh runs before collection starts, so the first state collected comes after
            // the refresh has been called.
            mailboxRepository.refresh()
            mailboxRepository.state.collect { mailbox ->
                search(mailboxId = { (mailbox as Mailbox?)?.id?.valueOrNull().toMailboxId() })
            }
        }
    }

    private fun loadWorkflows(id: MailboxId, query: String) {
        // Each new mailbox or query replaces the paginator's source with a fresh paged query,
        // mapping each Workflow to its id and name.
        paginator.collectPagingData(
            workflowsRepository.pagedWorkflows(id, query),
            { workflow: Workflow -> WorkflowUi(workflow.id, workflow.name) }
        )
    }

    private suspend fun runWorkflowAction(workflow: WorkflowUi) {
        // The close effect is sent before the workflow runs, so the screen is dismissed without
        // waiting for the result.
        sendEvent(WorkflowEffect.CloseWorkflows)
        val result = runWorkflow(
            workflowId = workflow.id,
            conversationIds = currentState.conversationIds,
            action = when (currentState.conversationIds.size) {
                // Exactly one conversation counts as Single. Any other count, including zero, is
                // Bulk.
                1 -> ActionScope.Single
                else -> ActionScope.Bulk
            }
        )
        // Either outcome is reported as an effect carrying the workflow's name.
        when (result) {
            is RunWorkflowResult.RunWorkflowSuccess -> sendEvent(
                WorkflowEffect.NotifyWorkflowRunSuccess(workflow.name)
            )
            is RunWorkflowResult.RunWorkflowFailure ->
                sendEvent(WorkflowEffect.NotifyWorkflowRunFailure(workflow.name))
        }
    }
}
