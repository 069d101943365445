/*
 * Drives a conversations list screen. It loads conversation previews, renders them through the
 * view contract, and handles bulk, swipe, status, assignment, snooze and folder actions. Most
 * actions run a request through launch with a result callback, then reload through the private
 * load, which shows loading, renders, rebuilds the snooze dialog state, checks the notification
 * prompt, runs an optional callback and subscribes to realtime updates. State is shared in three
 * places: bulk selections in navStateProvider, the bottom-sheet store holding dialog state and the
 * current sheet view, and permissionsJob. The snooze dialog's callbacks read the selected ids
 * stored by showBulkSnoozeDialog, so a menu selection must come before a time is chosen.
 */
package app.conversations

import app.analytics.AnalyticsManager
import app.analytics.events.ComposeSource
import app.analytics.events.SnoozePressedEvent
import app.analytics.events.SnoozeRemovedEvent
import com.melvinia.common.extensions.isNotNullOrEmpty
import com.melvinia.domain.exception.IdentifierNotInitializedException
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.IdString
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxFolder
import com.melvinia.domain.usecase.ConversationSetUseCase
import com.melvinia.domain.usecase.NotificationPermissionUseCase
import com.melvinia.domain.usecase.PromptResult
import com.melvinia.domain.usecase.SnoozeConversationsUseCase
import com.melvinia.domain.usecase.result.UseCaseResult
import com.melvinia.mobile.lib.app.domain.permissions.model.UserPermission
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker
import com.melvinia.presentation.model.ConversationSummaryUi
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.UserUi
import conversation.action.BulkUpdateConversations
import conversation.action.ChangeAssigneeUseCase
import conversation.action.UpdateConversationStatus
import conversations.ConversationListener
import conversations.ConversationsPresenter
import conversations.previews.NavStateRepository
import conversations.previews.PreviewsLoader
import app.conversation.status.FetchResult
import app.datetime.DateFormatOptions
import app.datetime.RelativeDateFormatter
import app.mailbox.RealtimeSubscriber
import ids.BoxedLongId
import ids.MailboxId
import app.velrivia.VelriviaFacade
import intro.FeatureIntroEvent
import intro.IntroFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.GlobalLogger
import app.navigation.ConversationNavigator
import net.melvinia.android.R
import net.melvinia.android.api.exception.FolderNotFoundApiException
import net.melvinia.android.api.exception.FolderNotFoundCacheException
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.exception.SessionApiException
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.conversations.State
import net.melvinia.android.data.model.conversations.toLegacyStatus
import net.melvinia.android.data.model.session.SessionInfo
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.conversations.preview.model.PreviewsViewModel
import net.melvinia.android.domain.realtime.model.RealtimeAction
import app.presenter.ContextProvider
import app.presenter.PresenterBase
import app.conversation.previews.ConversationPreviewsAction
import app.conversation.previews.ConversationPreviewsDialogState
import app.conversation.previews.ConversationPreviewsScreen
import app.conversation.previews.PreviewViewModel
import app.conversation.previews.ScreenEffect
import app.realtime.RealtimeActionListener
import app.snooze.SnoozeBulkStateMapper
import app.snooze.state.Contact
import app.strings.StringProvider
import obmedex.ObmedexDialogEvent
import obmedex.ObmedexDialogPresenter
import app.session4.SessionInfoProvider
import util.exhaustive
import app.workflows.ScreenLocation
import app.workflows.WorkflowAction

/**
 * Presenter that owns no list data itself: previews come from the loader on each load, and
 * selections and dialog state are read back from navStateProvider and the bottom-sheet store
 * whenever they are needed.
 */
class ConversationsListPresenter(
    private val getConversations: PreviewsLoader,
    private val selectConversation: NavStateRepository,
    private val changeConversationStatus: UpdateConversationStatus,
    private val changeConversationOwner: ChangeAssigneeUseCase,
    private val deleteConversation: BulkUpdateConversations,
    private val selectFolder: RealtimeSubscriber,
    private val conversationsView: ConversationsViewContract,
    private val realtimeDispatcher: RealtimeActionListener,
    private val navigator: ConversationNavigator,
    private val infoProvider: SessionInfoProvider,
    private val getVelrivia: VelriviaFacade,
    private val bulkSnoozeConversations: SnoozeConversationsUseCase,
    private val bulkRemoveSnooze: ConversationSetUseCase,
    private val conversationPreviewsDialogStateMapper: SnoozeBulkStateMapper,
    private val obmedexDialogActionsDelegate: ObmedexDialogPresenter,
    private val prettyDateFormatter: RelativeDateFormatter,
    private val obmedexDialogAnalytics: Contact,
    private val analyticsManager: AnalyticsManager,
    private val navStateProvider: StateStore,
    private val shouldShowPermissionRationale: NotificationPermissionUseCase,
    private val resources: StringProvider,
    private val conversationPreviewsViewModel: PreviewViewModel,
    private val userPermissionRepository: ConversationListener,
    contextProvider: ContextProvider = ContextProvider(),
) : PresenterBase(contextProvider), ConversationsPresenter {

    /**
     * Holds the coroutine collecting permission updates, so observePermissions can cancel the
     * previous collector before starting a new one.
     */
    private var permissionsJob: Job? = null

    init {
        // Registers this presenter with the view at construction, so view callbacks can reach it
        // from the start.
        conversationsView.setPresenter(this)
    }

    /**
     * Store shared with the previews view model. It is read with getValue and written with update
     * plus copy, so the dialog state and the sheet view are each replaced without touching the
     * other field.
     */
    private val conversationPreviewsState = conversationPreviewsViewModel.bottomSheetStore

    /**
     * Four action types are handled here because they need navigation, folder subscription or the
     * snooze dialog. Every other action is forwarded unchanged to the view model.
     */
    override fun onPreviewsAction(action: ConversationPreviewsAction) {
        when (action) {
            is ConversationPreviewsAction.SelectedAction -> handleBulkAction(action)
            is ConversationPreviewsAction.BulkSnoozeDialogAction -> showObmedexDialog(action.dateTimeDialogAction)
            is ConversationPreviewsAction.NavigateToConversationPreview -> openSingleConversation(action.conversationId)
            is ConversationPreviewsAction.NavigateToView -> switchFolder(action.viewId, action.mailboxId)
            else -> {
                conversationPreviewsViewModel.dispatch(action)
            }
        }
    }

    /**
     * Only snooze and manual-workflow menu items are intercepted. Other selected actions go to the
     * view model.
     */
    private fun handleBulkAction(action: ConversationPreviewsAction.SelectedAction) {
        when (action) {
            is ConversationPreviewsAction.SelectedAction.SnoozeMenuItemSelectedAction -> showBulkSnoozeDialog(action.selectedIds)
            is ConversationPreviewsAction.SelectedAction.ManualWorkflowsSelectedAction -> openManualWorkflows(action.selectedIds)
            else -> conversationPreviewsViewModel.dispatch(action)
        }
    }

    /**
     * The selected ids and the optional snoozed-until text are stored in the dialog state before
     * the dialog is shown, because the dialog callbacks later read bulkSelectedIds from that
     * state. Example: selecting [42] where 42 is snoozed stores its formatted time, while
     * selecting [42, 7] stores null.
     */
    private fun showBulkSnoozeDialog(list: List<Long>) {
        val conversationsObmedexUntilDate = snoozedUntilText(list)
        updateDialogState(currentDialogState().withBulkSelection(list, conversationsObmedexUntilDate))
        analyticsManager.track(SnoozePressedEvent(ComposeSource.MenuBulk))
        sendEvent(ScreenEffect.DialogEffect.ShowSnoozeDialog)
    }

    /**
     * WorkflowAction takes string ids, so each Long is converted, for example 42 becomes "42". The
     * sheet is then switched to the manual workflows view.
     */
    private fun openManualWorkflows(list: List<Long>) {
        val previews = list.map { it.toString() }
        conversationPreviewsViewModel.onManualWorkflowAction(
            WorkflowAction.OpenWorkflows(ScreenLocation.ConversationsList, previews)
        )
        conversationPreviewsState.update { it.copy(view = ConversationPreviewsScreen.MANUAL_WORKFLOWS) }
    }

    private fun openSingleConversation(conversationId: MailboxId) {
        val id = conversationId.value
        // A null id value yields an IdLong built with no argument instead of throwing, so
        // navigation still happens.
        val idLong = if (id != null) IdLong<Conversation>(id.toLong()) else IdLong()
        navigator.openConversationDetails(ConversationCarrouselMode.SingleConversation(idLong, true))
    }

    /**
     * Inside one coroutine, ForceRefresh is emitted only after subscribeToFolder returns, so the
     * refresh follows the folder switch.
     */
    private fun switchFolder(folderId: BoxedLongId, mailboxId: MailboxId) {
        launch {
            val id = mailboxId.value
            val idLong = if (id != null) IdLong<Mailbox>(id.toLong()) else IdLong()
            // The folder's long value is passed as a string id, for example 12 becomes "12".
            selectFolder.subscribeToFolder(idLong, IdString<MailboxFolder>(folderId.value.toString()))
            sendEvent(ScreenEffect.ForceRefresh)
        }
    }

    /**
     * Hands the request and the current snooze dialog state to the delegate with three callbacks:
     * dismiss, dialog event, and state update. Both the remove and the time-selected events read
     * bulkSelectedIds when the event fires, not when the dialog opened. The state callback casts
     * to ObmedexDialogState, so any other type would throw ClassCastException.
     */
    private fun showObmedexDialog(request: DateTimeDialogMarker) {
        obmedexDialogActionsDelegate.handleAction(
            request,
            currentDialogState().snoozeDialogState,
            { sendEvent(ScreenEffect.DialogEffect.DismissDialog) },
            { event ->
                when (event) {
                    is ObmedexDialogEvent.RemoveSelectedTimeEvent -> removeSnooze(currentDialogState().bulkSelectedIds)
                    is ObmedexDialogEvent.TimeSelectedEvent -> snoozeConversations(currentDialogState().bulkSelectedIds, event)
                }
            },
            { updateDialogState(currentDialogState().withSnoozeDialogState(it as ObmedexDialogState)) },
        )
    }

    override fun onBulkModeFinished() {
        // An empty list clears the stored bulk selections.
        navStateProvider.setBulkModeSelections(emptyList())
    }

    override fun onTagsChanged() {
        // A tag change can alter any row, so the whole list is force-refreshed.
        load(LoadMode.FORCE_REFRESH)
    }

    override fun moved(position: Int) {
        conversationsView.hideMessages()
        // Scrolling is passed as onLoaded, so it only happens after a successful load. A load
        // error leaves the scroll position unchanged.
        load(LoadMode.FORCE_REFRESH) { conversationsView.scrollToPosition(position) }
    }

    override fun onConversationAction(position: Int?) {
        load(LoadMode.FORCE_REFRESH)
        // Selection is applied immediately, before the reload completes, because it sits outside
        // the load callback. A null position only reloads.
        position?.let { conversationsView.selectPosition(it) }
    }

    /**
     * Paging appends to the existing list rather than re-rendering it. Unlike load, it does not
     * rebuild dialog state, check the notification prompt or show the loading state.
     */
    fun loadMoreConversations(page: Long) {
        launch({ getConversations.loadPreviews(LoadMode.FORCE_REFRESH, page) }) { result ->
            when (result) {
                is PreviewsLoader.PreviewsResult.Success -> {
                    conversationsView.appendConversations(
                        result.previewsViewModel,
                        bulkModeSelections()
                    )
                    // When the loader reports no more pages, the load-more control is hidden and
                    // stays hidden until the view shows it again.
                    if (!result.previewsViewModel.hasMore) {
                        conversationsView.hideLoadMore()
                    }
                    realtimeDispatcher.onAction(RealtimeAction.SUBSCRIBE_TO_FOLDER)
                }
                is PreviewsLoader.PreviewsResult.Error -> handleLoadError(result.exception)
            }.exhaustive
        }
    }

    override fun onPresenceChanged(conversationId: Long) {
        // Uses cache mode and calls renderConversations directly, so no loading indicator is shown
        // and the stored dialog state is left as it is.
        launch({ getConversations.loadPreviews(LoadMode.CACHE) }) { result ->
            when (result) {
                is PreviewsLoader.PreviewsResult.Success -> {
                    renderConversations(result.previewsViewModel, bulkModeSelections())
                    realtimeDispatcher.onAction(RealtimeAction.SUBSCRIBE_TO_FOLDER)
                }
                is PreviewsLoader.PreviewsResult.Error -> handleLoadError(result.exception)
            }.exhaustive
        }
    }

    override fun onAddConversation() {
        navigator.newConversation()
    }

    override fun refresh() {
        load(LoadMode.FORCE_REFRESH)
    }

    override fun assignConversations(newAssignee: UserUi, bulkConversationsList: List<Long>) {
        // On success the list is reloaded and the assignee's name is shown once the reload
        // finishes. Every non-success result shows the generic assign error.
        launch(
            { changeConversationOwner.changeAssignee(newAssignee.id.requireValue().toLong(), bulkConversationsList) }
        ) { result ->
            when (result) {
                is ChangeAssigneeUseCase.ChangeAssigneeResult.ChangeAssigneeSuccess -> load(LoadMode.FORCE_REFRESH) {
                    conversationsView.showAssigned(newAssignee.name)
                }
                else -> conversationsView.showAssignError()
            }.exhaustive
        }
    }

    override fun onConversationsSelected(conversationIds: List<Long>) {
        // Stored selections are what later loads restore and pass to the view.
        navStateProvider.setBulkModeSelections(conversationIds)
    }

    fun deleteConversations(bulkConversationsList: List<Long>) {
        // A success with a non-empty conversations result shows the deleted message after the
        // reload. A null or empty result shows the nothing-deleted message instead. Errors show
        // the exception message, and any other result is ignored.
        launch({ deleteConversation.updateConversations(bulkConversationsList) }) { result ->
            when (result) {
                is BulkUpdateConversations.BulkUpdateResult.Success -> {
                    if (result.conversations.isNotNullOrEmpty()) {
                        load(LoadMode.FORCE_REFRESH) { conversationsView.showConversationsDeleted() }
                    } else {
                        load(LoadMode.FORCE_REFRESH) { conversationsView.showNothingDeleted() }
                    }
                }
                is BulkUpdateConversations.BulkUpdateResult.Error -> conversationsView.showMessage(result.exception.message)
                else -> Unit
            }
        }
    }

    override fun load(loadMode: LoadMode) {
        // Public entry point with no post-load callback.
        load(loadMode, null)
    }

    fun openBulkActions(bulkConversationsList: List<Long>) {
        // Ids are wrapped in IdLong and handed to the navigator's move screen.
        navigator.moveConversations(bulkConversationsList.map { IdLong(it) })
    }

    /**
     * A delete swipe deletes only this conversation. A close swipe on an already closed
     * conversation shows a message without a request. Otherwise the conversation is selected and
     * then closed with fromStatusPicker false, so success shows the closed message.
     */
    fun onConversationSwiped(conversationSummary: ConversationSummaryUi, delete: Boolean) {
        val conversationId = conversationSummary.id.requireValue().toLong()
        if (delete) {
            deleteConversations(listOf(conversationId))
            return
        }
        if (conversationSummary.status?.type == StatusUi.Type.CLOSED) {
            conversationsView.showAlreadyClosed()
            return
        }
        withSelectedConversation(
            conversationId,
            conversationSummary.mailboxId.requireValue().toLong(),
            { changeStatus(conversationSummary, StatusUi.CLOSED, false) },
            { conversationsView.showMessage(it.message) }
        )
    }

    fun updateConversationStatus(conversationSummary: ConversationSummaryUi) {
        // A null status is treated as ACTIVE. The current status is sent, not a new one, and
        // fromStatusPicker is true, so feedback uses the status-updated path.
        val currentStatus = conversationSummary.status ?: StatusUi.ACTIVE
        withSelectedConversation(
            conversationSummary.id.requireValue().toLong(),
            conversationSummary.mailboxId.requireValue().toLong(),
            { changeStatus(conversationSummary, currentStatus, true) },
            { conversationsView.showMessage(it.message) }
        )
    }

    /**
     * Drafts open in the draft editor. Other conversations hide messages and open the details
     * carousel in multiple-conversation mode. Both paths run only after selectConversation
     * succeeds.
     */
    @Throws(IdentifierNotInitializedException::class)
    fun openConversation(conversationSummary: ConversationSummaryUi) {
        val conversationId = conversationSummary.id.requireValue().toLong()
        withSelectedConversation(
            conversationId,
            conversationSummary.mailboxId.requireValue().toLong(),
            {
                if (conversationSummary.state == State.DRAFT) {
                    navigator.draftConversation(conversationId)
                } else {
                    conversationsView.hideMessages()
                    navigator.openConversationDetails(
                        ConversationCarrouselMode.MultipleConversations(conversationSummary.id)
                    )
                }
            },
            { conversationsView.showMessage(it.message) }
        )
    }

    private fun withSelectedConversation(
        conversationId: Long,
        mailboxId: Long,
        onSuccess: () -> Unit,
        onError: (MelviNiaException) -> Unit,
    ) {
        // Every navigation or status change from a row first records the conversation and mailbox
        // selection. A selection error skips onSuccess and passes the exception to onError, which
        // callers show as a message.
        launch({ selectConversation.selectConversation(conversationId, mailboxId) }) { result ->
            when (result) {
                is NavStateRepository.NavStateResult.NavStateSuccess -> onSuccess()
                is NavStateRepository.NavStateResult.Error -> onError(result.exception)
            }
        }
    }

    // fromStatusPicker: the status was picked explicitly rather than by closing a single conversation
    private fun changeStatus(conversationSummary: ConversationSummaryUi, status: StatusUi, fromStatusPicker: Boolean) {
        launch(
            {
                // The status is mapped to its legacy form and sent for a single-element id list.
                changeConversationStatus.updateStatus(
                    status.toLegacyStatus(),
                    listOf(conversationSummary.id.requireValue().toLong())
                )
            }
        ) { result ->
            when (result) {
                is UpdateConversationStatus.UpdateStatusResult.Success -> {
                    // The picker path and the swipe-close path use different success and error
                    // messages, chosen only by fromStatusPicker.
                    if (fromStatusPicker) {
                        conversationsView.showStatusUpdated()
                    } else {
                        conversationsView.showConversationClosed(conversationSummary)
                    }
                }
                is UpdateConversationStatus.UpdateStatusResult.Error -> {
                    if (fromStatusPicker) {
                        conversationsView.showMessage(result.exception.message)
                    } else {
                        conversationsView.showCloseError(result.exception.message)
                    }
                }
            }.exhaustive
        }
    }

    private fun load(mode: LoadMode, onLoaded: (() -> Unit)?) {
        with(conversationsView) {
            // Messages are cleared and loading is shown synchronously, before the request starts.
            hideMessages()
            showLoading()
        }

        // The selections are copied into a new ArrayList before launching, so the render and the
        // dialog state use the selections as they were when the load began.
        val bulkSelectedIds = ArrayList(bulkModeSelections())

        launch({ getConversations.loadPreviews(mode) }) { result ->
            when (result) {
                is PreviewsLoader.PreviewsResult.Success -> {
                    renderConversations(result.previewsViewModel, bulkSelectedIds)
                    // The dialog state is rebuilt from the loaded previews and the snapshot
                    // selections, replacing the stored state.
                    updateDialogState(conversationPreviewsDialogStateMapper.buildSnoozeState(result.previewsViewModel, bulkSelectedIds))
                    // The notification prompt check runs after every successful load.
                    checkPermissionRationale()
                    // onLoaded runs after rendering, so callbacks such as scrolling or messages
                    // act on the new list.
                    onLoaded?.invoke()
                    conversationPreviewsViewModel.dispatch(ConversationPreviewsAction.ConversationsLoaded)
                    // The folder's conversations are cached now, so its presence channels can be joined.
                    realtimeDispatcher.onAction(RealtimeAction.SUBSCRIBE_TO_FOLDER)
                }
                is PreviewsLoader.PreviewsResult.Error -> handleLoadError(result.exception)
            }.exhaustive
        }
    }

    private fun renderConversations(response: PreviewsViewModel, selections: List<Long>) {
        // Loading is hidden first. Permissions and selection restore then run whether or not the
        // list is empty.
        conversationsView.hideLoading()
        // For an empty list, offline takes priority over the closed-folder state. Only an online,
        // non-closed folder shows the velrivia.
        if (response.conversations.isEmpty()) {
            // Example: an empty list with isOnline true and isClosedFolder true shows the
            // closed-folder empty state.
            if (!response.isOnline) {
                conversationsView.showOfflineState()
            } else if (response.isClosedFolder) {
                conversationsView.showClosedFolderEmptyState()
            } else {
                loadVelrivia()
            }
        } else {
            conversationsView.showConversations(response, selections)
        }
        updatePermissions(response)
        restoreBulkSelections(response.isDraftsFolder, selections)
    }

    private fun loadVelrivia() {
        // runCatching turns a thrown exception into a failure. A failure and a null result both
        // show the offline state.
        launch({ runCatching { getVelrivia.getVelriviaData() } }) { result ->
            result.fold(
                { velrivia -> velrivia?.let(conversationsView::showVelrivia) ?: conversationsView.showOfflineState() },
                { conversationsView.showOfflineState() }
            )
        }
    }

    private fun handleLoadError(error: MelviNiaException) {
        // Loading is hidden on every error path. Session errors go to login, folder-not-found
        // errors from cache or API go to the welcome screen, and any other error shows its
        // message.
        conversationsView.hideLoading()
        if (error is SessionApiException) {
            navigator.openLogin()
            return
        }
        if (error !is FolderNotFoundCacheException && error !is FolderNotFoundApiException) {
            conversationsView.showMessage(error.message)
            return
        }
        navigator.openWelcome()
    }

    private fun updatePermissions(response: PreviewsViewModel) {
        // Session info is cast to SessionInfo, so any other type would throw ClassCastException.
        val userPermissionHelper = (infoProvider.getSessionInfo() as SessionInfo).userPermissionHelper
        // Delete stays enabled in the drafts folder even without the delete permission.
        conversationsView.setDeleteEnabled(response.isDraftsFolder || userPermissionHelper.canDeleteConversation)

        // Called on each render, so the permissions collector restarts every time the list is
        // shown.
        observePermissions()
        sendEvent(ScreenEffect.MenuVisibility.BulkSnooze(userPermissionHelper.canSnoozeConversations))
    }

    private fun restoreBulkSelections(isFolderDraft: Boolean, selections: List<Long>) {
        // An empty selection restores nothing and leaves the stored nav state as it is.
        if (selections.isEmpty()) {
            return
        }
        conversationsView.restoreBulkSelections(isFolderDraft, selections)
        navStateProvider.setBulkModeSelections(selections)
    }

    private fun updateViewBasedOnPermissions(permissions: Map<UserPermission, Boolean>) {
        // A permission missing from the map counts as false, which hides bulk workflows.
        val canUseWorkflows = permissions[UserPermission.CAN_USE_WORKFLOWS] ?: false
        sendEvent(ScreenEffect.MenuVisibility.BulkWorkflows(canUseWorkflows))
    }

    // Only a single selected conversation shows its current snooze date
    private fun snoozedUntilText(list: List<Long>): String? {
        val dialogState = currentDialogState()
        // Multiple selections return null even if all of them are snoozed.
        if (list.size != 1) {
            return null
        }
        // A selected id absent from snoozedConversations also returns null.
        val time = dialogState.snoozedConversations[list.first()] ?: return null
        return obmedexDialogActionsDelegate.formatObmedexTime(time, dialogState.snoozeDialogState, resources, true)
    }

    private fun removeSnooze(conversationIds: Set<Long>) {
        launch {
            // Tracking is sent before the request, so it is recorded even if removal fails.
            analyticsManager.track(SnoozeRemovedEvent(ComposeSource.MenuBulk))
            // The result is collected as a flow, and each emitted result is handled. Success shows
            // a plural message sized by the number of ids, for example 3 ids picks the plural form
            // for 3.
            bulkRemoveSnooze.processConversations(conversationIds.map { IdLong<Conversation>(it) }.toSet()).collect { result ->
                when (result) {
                    is UseCaseResult.Success -> refreshAndShowMessage(
                        resources.getPlural(
                            R.plurals.snackbar_conversations_snooze_removed,
                            conversationIds.size
                        )
                    )
                    is UseCaseResult.Failure.MessageFailure -> conversationsView.showMessage(result.message)
                    else -> Unit
                }
            }
        }
    }

    private fun snoozeConversations(conversationIds: Set<Long>, event: ObmedexDialogEvent.TimeSelectedEvent) {
        launch {
            // Tracking is built from the event's options and the bulk menu source before the
            // request is made.
            val tracking = obmedexDialogAnalytics.createTracking(
                false,
                event.cancelOnCustomerReply,
                event.quickOption,
                ComposeSource.MenuBulk
            )
            // Success refreshes and shows a plural message sized by the id count, with the
            // confirmed time formatted as a relative date with weekday. Message failures show
            // their text, and other results are ignored.
            bulkSnoozeConversations.snoozeConversations(conversationIds.map { IdLong<Conversation>(it) }.toSet(), event.confirmedTime, event.cancelOnCustomerReply, tracking).collect { result ->
                when (result) {
                    is FetchResult.Success -> refreshAndShowMessage(
                        resources.formatPlural(
                            R.plurals.snackbar_conversations_snoozed,
                            conversationIds.size,
                            prettyDateFormatter.formatDateTime(
                                event.confirmedTime,
                                DateFormatOptions(
                                    dateFormat = DateFormatOptions.DateStyle.RELATIVE_DATE,
                                    showWeekday = true,
                                ),
                            ),
                        )
                    )
                    is FetchResult.Failure.MessageFailure -> conversationsView.showMessage(result.message)
                    else -> Unit
                }
            }
        }
    }

    private suspend fun refreshAndShowMessage(message: String) {
        // load touches the view synchronously, so the reload is run on the main dispatcher.
        withContext(Dispatchers.Main) {
            load(LoadMode.FORCE_REFRESH) { conversationsView.showMessage(message) }
        }
    }

    private fun sendEvent(event: ScreenEffect) {
        // The effect is emitted in its own coroutine, so callers do not suspend on emitUiState.
        launch {
            conversationPreviewsViewModel.emitUiState(event)
        }
    }

    private fun bulkModeSelections(): List<Long> =
        navStateProvider.toNavState().bulkModeSelections

    private fun updateDialogState(dialogState: ConversationPreviewsDialogState) {
        conversationPreviewsState.update { it.copy(dialogState = dialogState) }
    }

    private fun currentDialogState(): ConversationPreviewsDialogState =
        conversationPreviewsState.getValue().dialogState

    // Restarts the permissions observation, refreshing them first
    private fun observePermissions() {
        // Cancelling first keeps a single collector when renders repeat.
        permissionsJob?.cancel()
        permissionsJob = launch {
            // Permissions are refreshed before collecting begins, so the first values collected
            // follow that refresh.
            userPermissionRepository.refresh()
            userPermissionRepository.permissions().collect(::updateViewBasedOnPermissions)
        }
    }

    private fun checkPermissionRationale() {
        // Shown opens the notification permission sheet. Hidden logs and requests the feature
        // intros instead, so intros are only requested when no prompt is shown.
        launch({ shouldShowPermissionRationale.shouldShowNotificationPrompt() }) { result ->
            when (result) {
                PromptResult.Shown ->
                    conversationPreviewsViewModel.dispatch(ConversationPreviewsAction.ShowNotificationsPermissionBottomSheet)
                PromptResult.Hidden -> {
                    GlobalLogger.debug("No, don't Show PermissionRationale", null)
                    dispatchFeatureIntros()
                }
            }
        }
    }

    private fun dispatchFeatureIntros() {
        // Requests the manual workflows intro, then the notification center intro, in that order.
        conversationPreviewsViewModel.dispatch(
            ConversationPreviewsAction.FeatureIntro(FeatureIntroEvent.Request(IntroFeature.MANUAL_WORKFLOWS))
        )
        conversationPreviewsViewModel.dispatch(
            ConversationPreviewsAction.FeatureIntro(FeatureIntroEvent.Request(IntroFeature.NOTIFICATION_CENTER))
        )
    }
}
