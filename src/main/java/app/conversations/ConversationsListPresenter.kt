package app.conversations

import analytics.AnalyticsManager
import analyticsevents.AnalyticsSource
import analyticsevents.RemoveSnoozeEvent
import analyticsevents.SchnoozeDialogOpenedEvent
import com.melvinia.common.extensions.isNotNullOrEmpty
import com.melvinia.domain.exception.IdentifierNotInitializedException
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.IdString
import com.melvinia.domain.usecase.BulkRemoveSnooze
import com.melvinia.domain.usecase.BulkSnoozeConversations
import com.melvinia.domain.usecase.PermissionRationaleResult
import com.melvinia.domain.usecase.ShouldShowPermissionRationale
import com.melvinia.mobile.lib.app.domain.permissions.model.UserPermission
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogRequest
import com.melvinia.presentation.model.ConversationSummaryUi
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.UserUi
import conversationactions.ChangeConversationOwner
import conversationactions.ChangeConversationStatus
import conversationactions.DeleteConversations
import conversationlist.GetConversations
import conversationlist.SelectConversation
import app.datetime.DateFormatOptions
import dateformat.PrettyDateFormatter
import folders.SelectFolder
import velrivia.GetVelrivia
import identifiers.LongIdentifier
import identifiers.StringIdentifier
import intro.FeatureIntroEvent
import intro.IntroFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import navigation.Navigator
import net.melvinia.android.R
import net.melvinia.android.api.exception.FolderNotFoundApiException
import net.melvinia.android.api.exception.FolderNotFoundCacheException
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.exception.SessionApiException
import net.melvinia.android.data.NavStateProvider
import net.melvinia.android.data.model.conversations.State
import net.melvinia.android.data.model.conversations.toLegacyStatus
import net.melvinia.android.data.model.session.SessionInfo
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.conversations.preview.model.PreviewsViewModel
import net.melvinia.android.domain.realtime.model.RealtimeAction
import permissions.UserPermissionRepository
import presenter.BasePresenter
import presenter.ContextProvider
import app.conversation.previews.ConversationPreviewsViewModel
import previews.PreviewsAction
import previews.PreviewsDialogState
import previews.PreviewsEvent
import previews.PreviewsSheet
import previewsdialog.ConversationPreviewsDialogStateMapper
import realtime.RealtimeDispatcher
import resources.ResourceProvider
import results.SnoozeResult
import obmedex.ObmedexDialogActionsDelegate
import obmedex.ObmedexDialogEvent
import schnoozeanalytics.ObmedexDialogAnalytics
import app.session4.SessionInfoProvider
import util.exhaustive
import workflows.WorkflowRequest
import workflows.WorkflowSource

class ConversationsListPresenter(
    private val getConversations: GetConversations,
    private val selectConversation: SelectConversation,
    private val changeConversationStatus: ChangeConversationStatus,
    private val changeConversationOwner: ChangeConversationOwner,
    private val deleteConversation: DeleteConversations,
    private val selectFolder: SelectFolder,
    private val conversationsView: ConversationsView,
    private val realtimeDispatcher: RealtimeDispatcher,
    private val navigator: Navigator,
    private val infoProvider: SessionInfoProvider,
    private val getVelrivia: GetVelrivia,
    private val bulkSnoozeConversations: BulkSnoozeConversations,
    private val bulkRemoveSnooze: BulkRemoveSnooze,
    private val conversationPreviewsDialogStateMapper: ConversationPreviewsDialogStateMapper,
    private val obmedexDialogActionsDelegate: ObmedexDialogActionsDelegate,
    private val prettyDateFormatter: PrettyDateFormatter,
    private val obmedexDialogAnalytics: ObmedexDialogAnalytics,
    private val analyticsManager: AnalyticsManager,
    private val navStateProvider: NavStateProvider,
    private val shouldShowPermissionRationale: ShouldShowPermissionRationale,
    private val resources: ResourceProvider,
    private val conversationPreviewsViewModel: ConversationPreviewsViewModel,
    private val userPermissionRepository: UserPermissionRepository,
    contextProvider: ContextProvider = ContextProvider(),
) : BasePresenter(contextProvider), ConversationsPresenter {

    private var permissionsJob: Job? = null

    init {
        // Initializers run in declaration order, so this call happens before
        // conversationPreviewsState is assigned. setPresenter must not lead back into anything
        // that reads that state.
        conversationsView.setPresenter(this)
    }

    private val conversationPreviewsState = conversationPreviewsViewModel.stateHolder()

    override fun onAction(action: PreviewsAction) {
        when (action) {
            is PreviewsAction.Bulk -> handleBulkAction(action)
            is PreviewsAction.ShowObmedexDialog -> showObmedexDialog(action.request)
            is PreviewsAction.OpenConversation -> openSingleConversation(action.conversationId)
            is PreviewsAction.SelectFolder -> switchFolder(action.folderId, action.mailboxId)
            else -> {
                conversationPreviewsViewModel.onAction(action)
            }
        }
    }

    private fun handleBulkAction(action: PreviewsAction.Bulk) {
        when (action) {
            is PreviewsAction.Bulk.Snooze -> showBulkSnoozeDialog(action.conversations)
            is PreviewsAction.Bulk.RunWorkflow -> openManualWorkflows(action.conversations)
            else -> conversationPreviewsViewModel.onAction(action)
        }
    }

    private fun showBulkSnoozeDialog(list: List<Long>) {
        val conversationsObmedexUntilDate = snoozedUntilText(list)
        updateDialogState(currentDialogState().withBulkSnooze(list, conversationsObmedexUntilDate))
        analyticsManager.track(SchnoozeDialogOpenedEvent(AnalyticsSource.MenuBulk))
        sendEvent(PreviewsEvent.ObmedexDialog.Opened)
    }

    private fun openManualWorkflows(list: List<Long>) {
        val previews = list.map { LongIdentifier(it) }
        conversationPreviewsViewModel.startWorkflow(
            WorkflowRequest.Manual(WorkflowSource.ConversationsList, previews)
        )
        // The manual-workflows sheet is shown after the workflow request has been handed to the
        // view model.
        conversationPreviewsState.update { it.copy(sheet = PreviewsSheet.MANUAL_WORKFLOWS) }
    }

    private fun openSingleConversation(conversationId: LongIdentifier) {
        val id = conversationId.value
        // A null id falls back to IdLong() instead of throwing.
        val idLong = if (id != null) IdLong(id.toLong()) else IdLong()
        navigator.openConversation(ConversationCarrouselMode.SingleConversation(idLong, true))
    }

    private fun switchFolder(folderId: StringIdentifier, mailboxId: LongIdentifier) {
        launch {
            val id = mailboxId.value
            // A null mailbox id falls back to IdLong() instead of throwing.
            val idLong = if (id != null) IdLong(id.toLong()) else IdLong()
            selectFolder.execute(idLong, IdString(folderId.value))
            sendEvent(PreviewsEvent.FolderSwitched)
        }
    }

    private fun showObmedexDialog(request: DateTimeDialogRequest) {
        // The snooze and remove-snooze handlers read selectedIds when the event fires, not when
        // the dialog opens. They act on whatever the dialog state holds at that moment, such as
        // the ids stored by withBulkSnooze.
        obmedexDialogActionsDelegate.showDialog(
            request,
            currentDialogState().zoneId,
            { sendEvent(PreviewsEvent.ObmedexDialog.Dismissed) },
            { event ->
                when (event) {
                    is ObmedexDialogEvent.RemoveSnooze -> removeSnooze(currentDialogState().selectedIds)
                    is ObmedexDialogEvent.Snooze -> snoozeConversations(currentDialogState().selectedIds, event)
                }
            },
            { updateDialogState(currentDialogState().withObmedexDialogState(it)) },
        )
    }

    override fun onBulkModeExited() {
        // Passing null clears the stored bulk selections.
        navStateProvider.setBulkModeSelections(null)
    }

    override fun onRetry() {
        loadConversations(LoadMode.FORCE_REFRESH)
    }

    override fun onConversationRemoved(position: Int) {
        conversationsView.hideMessages()
        // The list is scrolled back to the removed row's position only after the reload succeeds.
        load(LoadMode.FORCE_REFRESH) { conversationsView.scrollToPosition(position) }
    }

    override fun onConversationUpdated(position: Int?) {
        loadConversations(LoadMode.FORCE_REFRESH)
        // This selects the row immediately, without waiting for the reload started above.
        position?.let { conversationsView.selectPosition(it) }
    }

    fun loadMoreConversations(page: Long) {
        // Appending a page does not show the spinner. It uses the bulk selections current when the
        // result arrives, not a snapshot.
        launchUseCase({ getConversations.execute(LoadMode.FORCE_REFRESH, page) }) { result ->
            when (result) {
                is GetConversations.Result.Success -> {
                    conversationsView.appendConversations(
                        result.model,
                        navStateProvider.current().bulkModeSelections
                    )
                    // The load-more control is hidden once the last page has arrived.
                    if (!result.model.hasMore) {
                        conversationsView.hideLoadMore()
                    }
                    // The folder is re-subscribed for realtime updates after each successful page.
                    realtimeDispatcher.dispatch(RealtimeAction.SUBSCRIBE_TO_FOLDER)
                }
                is GetConversations.Result.Failure -> handleLoadError(result.error)
            }.exhaustive
        }
    }

    override fun onConversationsCacheUpdated(folderId: Long) {
        launchUseCase({ getConversations.execute(LoadMode.CACHE) }) { result ->
            when (result) {
                is GetConversations.Result.Success -> {
                    // The selections are read when the cached result arrives.
                    renderConversations(result.model, navStateProvider.current().bulkModeSelections)
                    realtimeDispatcher.dispatch(RealtimeAction.SUBSCRIBE_TO_FOLDER)
                }
                is GetConversations.Result.Failure -> handleLoadError(result.error)
            }.exhaustive
        }
    }

    override fun onNewConversationClicked() {
        navigator.openNewConversation()
    }

    override fun onRefresh() {
        loadConversations(LoadMode.FORCE_REFRESH)
    }

    override fun assignConversations(newAssignee: UserUi, bulkConversationsList: List<Long>) {
        // The new owner's id must be initialized, or requireValue throws inside the use case. On
        // success the list reloads before the assigned message is shown.
        launchUseCase(
            { changeConversationOwner.execute(newAssignee.id.requireValue().toLong(), bulkConversationsList) }
        ) { result ->
            when (result) {
                is ChangeConversationOwner.Result.Success -> load(LoadMode.FORCE_REFRESH) {
                    conversationsView.showAssigned(newAssignee.name)
                }
                else -> conversationsView.showAssignError()
            }.exhaustive
        }
    }

    override fun onBulkSelectionChanged(bulkConversationsList: List<Long>) {
        navStateProvider.setBulkModeSelections(bulkConversationsList)
    }

    fun deleteConversations(bulkConversationsList: List<Long>) {
        launchUseCase({ deleteConversation.execute(bulkConversationsList) }) { result ->
            when (result) {
                is DeleteConversations.Result.Success -> {
                    // A null or empty id list counts as nothing deleted. Both outcomes reload the
                    // list first.
                    if (result.conversationIds.isNotNullOrEmpty()) {
                        load(LoadMode.FORCE_REFRESH) { conversationsView.showConversationsDeleted() }
                    } else {
                        load(LoadMode.FORCE_REFRESH) { conversationsView.showNothingDeleted() }
                    }
                }
                is DeleteConversations.Result.Failure -> conversationsView.showMessage(result.error.message)
                else -> Unit
            }
        }
    }

    override fun loadConversations(loadMode: LoadMode) {
        load(loadMode, null)
    }

    fun openBulkActions(bulkConversationsList: List<Long>) {
        navigator.openBulkActions(bulkConversationsList)
    }

    fun onConversationSwiped(conversationSummary: ConversationSummaryUi, delete: Boolean) {
        // Deleting skips the closed check. Otherwise an already closed conversation only shows a
        // notice, and any other conversation is selected and then closed.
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
        // A conversation with no status is treated as active.
        val currentStatus = conversationSummary.status ?: StatusUi.ACTIVE
        withSelectedConversation(
            conversationSummary.id.requireValue().toLong(),
            conversationSummary.mailboxId.requireValue().toLong(),
            { changeStatus(conversationSummary, currentStatus, true) },
            { conversationsView.showMessage(it.message) }
        )
    }

    @Throws(IdentifierNotInitializedException::class)
    fun openConversation(conversationSummary: ConversationSummaryUi) {
        val conversationId = conversationSummary.id.requireValue().toLong()
        withSelectedConversation(
            conversationId,
            conversationSummary.mailboxId.requireValue().toLong(),
            {
                // Drafts open in the draft screen, and everything else opens in the
                // multi-conversation carousel.
                if (conversationSummary.state == State.DRAFT) {
                    navigator.openDraft(conversationId)
                } else {
                    conversationsView.hideMessages()
                    navigator.openConversation(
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
        // onSuccess runs only after the conversation is selected. A failure passes the error to
        // onError.
        launchUseCase({ selectConversation.execute(conversationId, mailboxId) }) { result ->
            when (result) {
                is SelectConversation.Result.Success -> onSuccess()
                is SelectConversation.Result.Failure -> onError(result.error)
            }
        }
    }

    // fromStatusPicker: the status was picked explicitly rather than by closing a single conversation
    private fun changeStatus(conversationSummary: ConversationSummaryUi, status: StatusUi, fromStatusPicker: Boolean) {
        launchUseCase(
            {
                changeConversationStatus.execute(
                    status.toLegacyStatus(),
                    listOf(conversationSummary.id.requireValue())
                )
            }
        ) { result ->
            when (result) {
                is ChangeConversationStatus.Result.Success -> {
                    // A status-picker change shows a generic confirmation. A swipe close shows a
                    // close-specific message or error.
                    if (fromStatusPicker) {
                        conversationsView.showStatusUpdated()
                    } else {
                        conversationsView.showConversationClosed(conversationSummary)
                    }
                }
                is ChangeConversationStatus.Result.Failure -> {
                    if (fromStatusPicker) {
                        conversationsView.showMessage(result.error.message)
                    } else {
                        conversationsView.showCloseError(result.error.message)
                    }
                }
            }.exhaustive
        }
    }

    // Messages are hidden and the spinner is shown before the request, so any old message is gone
    // while the list reloads.
    private fun load(mode: LoadMode, onLoaded: (() -> Unit)?) {
        with(conversationsView) {
            hideMessages()
            showLoading()
        }

        // The selections are copied before the load starts, so the render, the dialog state and
        // the restored bulk selection all use the set that was active when this load began, even
        // if the selection changes while the request runs.
        val bulkSelectedIds = ArrayList(navStateProvider.current().bulkModeSelections)

        launchUseCase({ getConversations.execute(mode) }) { result ->
            when (result) {
                is GetConversations.Result.Success -> {
                    // The order is render, then dialog state, then the rationale check, then the
                    // caller's callback, then ConversationsLoaded. A message shown by onLoaded
                    // therefore appears over the freshly rendered list.
                    renderConversations(result.model, bulkSelectedIds)
                    // The dialog state is rebuilt from the new model, using the same selection
                    // snapshot that was used for rendering.
                    updateDialogState(conversationPreviewsDialogStateMapper.map(result.model, bulkSelectedIds))
                    checkPermissionRationale()
                    onLoaded?.invoke()
                    conversationPreviewsViewModel.onAction(PreviewsAction.ConversationsLoaded)
                }
                is GetConversations.Result.Failure -> handleLoadError(result.error)
            }.exhaustive
        }
    }

    private fun renderConversations(response: PreviewsViewModel, selections: List<Long>) {
        conversationsView.hideLoading()
        // For an empty list, offline takes priority over the closed-folder state. Only an online,
        // non-closed folder shows the velrivia.
        if (response.conversations.isEmpty()) {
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
        // Permissions and bulk selections are updated even when the list is empty.
        updatePermissions(response)
        restoreBulkSelections(response.isDraftsFolder, selections)
    }

    private fun loadVelrivia() {
        runSafely(
            { getVelrivia.execute() },
            { conversationsView.showVelrivia(it) },
            { conversationsView.showOfflineState() }
        )
    }

    private fun handleLoadError(error: MelviNiaException) {
        conversationsView.hideLoading()
        // A session error goes to login. A missing folder in the cache or the API reopens the
        // current mailbox. Every other error only shows its message.
        if (error is SessionApiException) {
            navigator.openLogin()
            return
        }
        if (error !is FolderNotFoundCacheException && error !is FolderNotFoundApiException) {
            conversationsView.showMessage(error.message)
            return
        }
        navigator.openMailbox(navStateProvider.current().mailboxId)
    }

    private fun updatePermissions(response: PreviewsViewModel) {
        // This cast throws if the session info is any other type.
        val userPermissionHelper = (infoProvider.getSessionInfo() as SessionInfo).userPermissionHelper
        // The drafts folder always allows deletion, whatever the delete permission says.
        conversationsView.setDeleteEnabled(response.isDraftsFolder || userPermissionHelper.canDeleteConversation)

        observePermissions()
        sendEvent(PreviewsEvent.Permissions.SnoozeChanged(userPermissionHelper.canSnoozeConversations))
    }

    private fun restoreBulkSelections(isFolderDraft: Boolean, selections: List<Long>) {
        // An empty selection returns early, so neither the view nor the nav state is cleared here.
        if (selections.isEmpty()) {
            return
        }
        conversationsView.restoreBulkSelections(isFolderDraft, selections)
        navStateProvider.setBulkModeSelections(selections)
    }

    private fun updateViewBasedOnPermissions(permissions: Map<UserPermission, Boolean>) {
        // A permission missing from the map counts as not granted.
        val canUseWorkflows = permissions[UserPermission.CAN_USE_WORKFLOWS] ?: false
        sendEvent(PreviewsEvent.Permissions.WorkflowsChanged(canUseWorkflows))
    }

    // Only a single selected conversation shows its current snooze date
    private fun snoozedUntilText(list: List<Long>): String? {
        val dialogState = currentDialogState()
        // An empty selection or a selection of several conversations shows no date.
        if (list.size != 1) {
            return null
        }
        // A conversation with no entry in snoozedUntil also shows no date.
        val time = dialogState.snoozedUntil[list.first()] ?: return null
        return obmedexDialogActionsDelegate.formatSnoozedUntil(time, dialogState.zoneId, resources, true)
    }

    private fun removeSnooze(conversationIds: Set<Long>) {
        launch {
            // The removal is tracked before the request, whatever the outcome turns out to be.
            analyticsManager.track(RemoveSnoozeEvent(AnalyticsSource.MenuBulk))
            // Each emitted result is handled. On success the message is pluralized by the number
            // of ids, for example 3 ids use the plural form.
            bulkRemoveSnooze.execute(conversationIds).collect { result ->
                when (result) {
                    is SnoozeResult.Success -> refreshAndShowMessage(
                        resources.quantityString(
                            R.plurals.snackbar_conversations_snooze_removed,
                            conversationIds.size
                        )
                    )
                    is SnoozeResult.Failure.WithMessage -> conversationsView.showMessage(result.message)
                    else -> Unit
                }
            }
        }
    }

    private fun snoozeConversations(conversationIds: Set<Long>, event: ObmedexDialogEvent.Snooze) {
        launch {
            val tracking = obmedexDialogAnalytics.createTracking(
                false,
                event.option,
                event.source,
                AnalyticsSource.MenuBulk
            )
            // The snackbar pluralizes by the id count and shows the snooze time as a relative date
            // with the day.
            bulkSnoozeConversations.execute(conversationIds, event.until, event.option, tracking).collect { result ->
                when (result) {
                    is SnoozeResult.Success -> refreshAndShowMessage(
                        resources.formattedQuantityString(
                            R.plurals.snackbar_conversations_snoozed,
                            conversationIds.size,
                            prettyDateFormatter.format(
                                event.until,
                                DateFormatOptions(
                                    profile = DateFormatOptions.Profile.RELATIVE_DATE,
                                    withDay = true,
                                ),
                            ),
                        )
                    )
                    is SnoozeResult.Failure.WithMessage -> conversationsView.showMessage(result.message)
                    else -> Unit
                }
            }
        }
    }

    private suspend fun refreshAndShowMessage(message: String) {
        // The snooze flows are collected inside a coroutine, while load() works on the view, so
        // the reload is moved onto the main dispatcher.
        withContext(Dispatchers.Main) {
            load(LoadMode.FORCE_REFRESH) { conversationsView.showMessage(message) }
        }
    }

    private fun sendEvent(event: PreviewsEvent) {
        launch {
            conversationPreviewsViewModel.sendEvent(event)
        }
    }

    private fun updateDialogState(dialogState: PreviewsDialogState) {
        // Only dialogState is replaced. The other state fields are kept.
        conversationPreviewsState.update { it.copy(dialogState = dialogState) }
    }

    private fun currentDialogState(): PreviewsDialogState =
        conversationPreviewsState.current().dialogState

    // Restarts the permissions observation, refreshing them first
    private fun observePermissions() {
        // This runs after every successful render, so the previous collector is cancelled first.
        // Without that, each reload would add another collector to the permissions flow.
        permissionsJob?.cancel()
        permissionsJob = launch {
            // The refresh comes before collecting, so the first permissions the view sees are the
            // refreshed ones.
            userPermissionRepository.refresh()
            userPermissionRepository.permissions().collect(::updateViewBasedOnPermissions)
        }
    }

    private fun checkPermissionRationale() {
        launchUseCase({ shouldShowPermissionRationale.execute() }) { result ->
            when (result) {
                PermissionRationaleResult.Show ->
                    conversationPreviewsViewModel.onAction(PreviewsAction.ShowPermissionRationale)
                PermissionRationaleResult.DontShow -> {
                    AppLogger.log("No, don't Show PermissionRationale")
                    // Feature intros are requested only when no permission rationale is shown, so
                    // the two are not shown together.
                    dispatchFeatureIntros()
                }
            }
        }
    }

    private fun dispatchFeatureIntros() {
        conversationPreviewsViewModel.onAction(
            PreviewsAction.FeatureIntro(FeatureIntroEvent.Request(IntroFeature.MANUAL_WORKFLOWS))
        )
        conversationPreviewsViewModel.onAction(
            PreviewsAction.FeatureIntro(FeatureIntroEvent.Request(IntroFeature.NOTIFICATION_CENTER))
        )
    }
}
