/*
 * Drives the conversation details screen. Actions that call a loader or use case launch a
 * coroutine on a MainScope and report back in one of three ways: by updating the details view
 * model's state, by dispatching ScreenEvents to it, or by calling ConversationTagsView. Both view
 * models are lateinit, so observe and attachDetails must run before any method that uses them. The
 * current conversation id is shared state: loadConversation, onCurrentConversationResumed and
 * showSnoozeDialog set it, and most actions then read it. Most changes that succeed end in
 * refresh, which only asks the carrousel to reload.
 */
package app.conversation.details

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.AndroidUiDispatcher
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsManager
import app.analytics.events.ComposeSource
import app.analytics.events.SnoozeRemovedEvent
import app.analytics3.CsatAnalytics
import app.analytics3.ProfileAnalytics
import app.clipboard.ClipboardHelper
import app.conversation.ConversationCarrouselLoader
import app.conversation.ConversationFollowToggler
import app.conversation.ConversationLoader
import app.conversation.ConversationRefresher
import app.conversation.ConversationStatusLoader
import app.conversation.ConversationTagsLoader
import app.conversation.ConversationThreadLoader
import app.conversation.ConversationUrlBuilder
import app.conversation.DeleteThreadUseCase
import app.keys.FeatureFlagsRepository
import app.navigation.ConversationNavigator
import app.presentation.mapper.RatingUiMapper
import app.presentation.mapper.TagUiMapper
import app.realtime.RealtimeActionListener
import app.session4.SessionInfoProvider
import app.snooze.state.Contact
import app.workflows.ManualWorkflowsViewModel
import app.workflows.ScreenLocation
import app.workflows.WorkflowAction
import bottomsheet.ConversationDetailsBottomSheetState
import bottomsheet.FeatureFlag
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ThreadState
import com.melvinia.library.sydalio.model.BouncedThreadItem
import com.melvinia.domain.model.id.IdLong
import com.melvinia.mobile.lib.app.domain.permissions.model.UserPermission
import com.melvinia.domain.usecase.ConversationThreadUseCase
import com.melvinia.domain.usecase.ConversationUseCase
import com.melvinia.domain.usecase.FetchUseCase
import com.melvinia.domain.usecase.GetConversationUseCase
import com.melvinia.domain.usecase.SnoozeConversationUseCase
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase
import com.melvinia.presentation.features.conversation.details.ConversationDeleteOption
import com.melvinia.presentation.features.conversation.details.ThreadOptionsDialogState
import com.melvinia.presentation.features.conversation.details.model.ConversationThreadOperation
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.UserUi
import conversation.action.BulkUpdateConversations
import conversation.action.ChangeAssigneeUseCase
import conversation.action.UpdateConversationStatus
import conversations.ConversationListener
import conversations.previews.NavStateRepository
import downloads.AttachmentDownloader
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.melvinia.android.R
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.domain.conversations.details.ConversationDetailsScreenType
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode
import net.melvinia.android.domain.realtime.model.RealtimeAction
import obmedex.ObmedexDialogEvent
import obmedex.ObmedexDialogPresenter
import usage.analytics.AnalyticsTracker
import usage.analytics.UsageEvent
import java.io.File
import java.time.ZonedDateTime

/**
 * Presenter of the conversation details screen: runs the menu, thread and dialog actions of the
 * conversation the carrousel shows, and reports results through the screen's view model and the
 * activity (ConversationTagsView). Constructor order is the one ConversationDetailsModule uses.
 */
class ConversationDetailsPresenter(
    private val deleteThread: DeleteThreadUseCase,
    private val getDraft: ConversationThreadLoader,
    private val deleteConversation: BulkUpdateConversations,
    private val getConversationCarrousel: ConversationCarrouselLoader,
    private val followConversation: ConversationFollowToggler,
    private val selectConversation: NavStateRepository,
    private val conversationWebUrlBuilder: ConversationUrlBuilder,
    private val navigator: ConversationNavigator,
    private val dispatcher: RealtimeActionListener,
    private val infoProvider: SessionInfoProvider,
    private val clipboardHelper: ClipboardHelper,
    private val view: ConversationTagsView,
    private val tracker: AnalyticsTracker,
    private val customerProfileAnalytics: ProfileAnalytics,
    private val navStateProvider: StateStore,
    private val attachmentDownloader: AttachmentDownloader,
    private val getConversationStatus: ConversationStatusLoader,
    private val changeConversationStatus: UpdateConversationStatus,
    private val legacyChangeConversationOwner: ChangeAssigneeUseCase,
    private val publishThread: ConversationRefresher,
    private val updateThreadHiddenState: ToggleThreadHiddenUseCase,
    private val getThread: ConversationUseCase,
    private val getConversationTags: ConversationTagsLoader,
    private val getRatingDetails: FetchUseCase,
    private val tagUiMapper: TagUiMapper,
    private val ratingUiMapper: RatingUiMapper,
    private val conversationDetailsAnalytics: CsatAnalytics,
    private val getConversation: ConversationLoader,
    private val removeSnooze: GetConversationUseCase,
    private val snoozeConversation: SnoozeConversationUseCase,
    private val sendScheduledThread: ConversationThreadUseCase,
    private val userPermissionRepository: ConversationListener,
    private val obmedexDialogAnalytics: Contact,
    private val analyticsManager: AnalyticsManager,
    private val obmedexDialogActionsDelegate: ObmedexDialogPresenter,
    private val featureFlagsRepository: FeatureFlagsRepository,
) {
    // Coroutines launched here run on the main dispatcher, so their results can update view state
    // directly.
    private val scope = MainScope()

    // Set by observe. Any method that dispatches an event or updates state before that call throws
    // UninitializedPropertyAccessException.
    private lateinit var detailsViewModel: ConversationDetailsViewModel
    // Set by attachDetails; only showWorkflows reads it.
    private lateinit var workflowsViewModel: ManualWorkflowsViewModel

    // Compose state, so the activity's content switches once the carrousel is loaded.
    private var loading by mutableStateOf(true)

    // The conversation that most actions act on. It stays 0 until loadConversation,
    // onCurrentConversationResumed or showSnoozeDialog sets it.
    private var conversationId = 0L
    // Set by showSnoozeDialog. replyClicked and the reply branch of onThreadEdited pass it on.
    private var sourceType = TicketSourceType.UNKNOWN
    private var reversedThreads = false

    // Must be called before showWorkflows.
    fun attachDetails(workflowsViewModel: ManualWorkflowsViewModel) {
        this.workflowsViewModel = workflowsViewModel
    }

    fun observe(detailsViewModel: ConversationDetailsViewModel) {
        this.detailsViewModel = detailsViewModel
    }

    // Because loading is Compose state, a read during composition recomposes when loadConversation
    // or hideLoading clears it.
    fun isLoading(): Boolean = loading

    fun hideLoading() {
        loading = false
    }

    // The carrousel of the launch mode: every conversation of the folder, or just this one.
    fun loadConversation(mode: ConversationCarrouselMode) {
        // The id is stored before the launch, so actions started while the carrousel loads already
        // target this conversation.
        conversationId = mode.conversationId.requireValue()
        scope.launch {
            // Suspends until the carrousel is built. The two flags come straight from the launch
            // mode.
            val carrousel = getConversationCarrousel.loadCarrousel(
                mode.conversationId,
                mode is ConversationCarrouselMode.MultipleConversations,
                mode.readOnly,
            )
            // The carousel is stored before loading turns false, so the details content has data
            // when it first appears.
            detailsViewModel.updateCarousel { carrousel }
            loading = false
            // The loading screen collects (and drops) events until the frame that swaps in the
            // details content, whose collector gets the latest event once it starts.
            withContext(AndroidUiDispatcher.Main) { repeat(2) { withFrameNanos { } } }
            detailsViewModel.dispatchEvent(ScreenEvent.CarrouselEvent.CarrouselNeedsLoad(carrousel))
        }
    }

    fun onResume() {
        // Tells the realtime listener that this screen is showing a conversation; onPause sends
        // the matching leaving action.
        dispatcher.onAction(RealtimeAction.VIEW_CONVERSATION)
    }

    fun onPause() {
        dispatcher.onAction(RealtimeAction.LEAVING_EVENT)
    }

    fun onCurrentConversationResumed(conversationId: Long) {
        this.conversationId = conversationId
        // Also records the conversation as selected in NavStateRepository.
        selectConversation.selectConversation(conversationId)
    }

    fun updatePresence(conversationId: Long) {
        // Uses the id passed in, which may differ from the current conversation.
        detailsViewModel.dispatchEvent(ScreenEvent.CarrouselEvent.CarrouselUpdatePresence(conversationId))
    }

    // The loaded conversation's state feeds the reply button, the snooze dialog and the menus.
    fun showSnoozeDialog(
        conversationId: IdLong<*>,
        sourceType: TicketSourceType,
        screenType: ConversationDetailsScreenType,
        replyEnabled: Boolean,
        snoozeDialogState: ObmedexDialogState,
    ) {
        this.conversationId = conversationId.requireValue()
        this.sourceType = sourceType
        // Only these four fields change; copy keeps the rest of the state.
        detailsViewModel.updateState {
            it.copy(
                id = conversationId,
                screenType = screenType,
                isReplyEnabled = replyEnabled,
                snoozeDialogState = snoozeDialogState,
            )
        }
    }

    fun updateForwardEnabled(enabled: Boolean) {
        // The primary boolean event carries whether forwarding is allowed.
        detailsViewModel.dispatchEvent(ScreenEvent.BooleanEvent.BooleanEventPrimary(enabled))
    }

    // The delete, snooze and workflows menu items follow the user's permissions.
    fun showEditor() {
        scope.launch {
            // first() reads the permission map once, so a later change in permissions reaches
            // these menus only when showEditor runs again.
            val permissions = userPermissionRepository.permissions().first()
            // A missing key counts as false, the same as an explicit false. The delete flag goes
            // to the view, and the snooze and workflows flags go out as events.
            view.setLoading(permissions[UserPermission.CAN_DELETE_CONVERSATIONS] == true)
            detailsViewModel.dispatchEvent(
                ScreenEvent.BooleanEvent.BooleanEventSecondary(permissions[UserPermission.CAN_SNOOZE_CONVERSATIONS] == true),
            )
            detailsViewModel.dispatchEvent(
                ScreenEvent.BooleanEvent.BooleanEventTertiary(permissions[UserPermission.CAN_USE_WORKFLOWS] == true),
            )
        }
    }

    fun updateReversed(reversed: Boolean) {
        reversedThreads = reversed
    }

    fun addNote(conversationId: Long) {
        // Uses the id passed in, not the stored current one.
        navigator.addNote(IdLong(conversationId))
    }

    fun changeStatus() {
        scope.launch {
            // Any loader result other than Success leaves current null, and then no status is
            // marked as selected.
            val current = (getConversationStatus.loadStatus(conversationId) as? ConversationStatusLoader.StatusResult.Success)?.status
            // For example, a current status of OPEN maps to ACTIVE through toStatusUiType, so of
            // the three only ACTIVE gets isSelected true.
            val statuses = listOf(StatusUi.ACTIVE, StatusUi.PENDING, StatusUi.CLOSED).map { status ->
                status.copy(isSelected = current != null && status.type.name == current.toStatusUiType())
            }
            // Opens the status sheet for the current conversation. The chosen status comes back as
            // StatusSelected through onActionSelected.
            showBottomSheet(ConversationDetailsBottomSheetState(IdLong<Any>(conversationId), FeatureFlag.Statuses(statuses)))
        }
    }

    fun changeOwner(conversationId: Long) {
        // The view gets the nav state's mailbox id and a default-constructed IdLong as its second
        // id.
        view.linkThread(IdLong<Any>(navStateProvider.toNavState().mailboxId), IdLong<Any>())
    }

    fun addTags() {
        scope.launch {
            // A failed tag load still opens the chooser, with an empty tag list.
            val tags = when (val result = getConversationTags.loadTags(IdLong<Any>(conversationId))) {
                is ConversationTagsLoader.TagsResult.Success -> tagUiMapper.toTagUisFromTags(result.tags)
                else -> emptyList()
            }
            // The chooser takes conversation ids as strings; here the list holds only the current
            // one.
            view.showTagsChooserDialog(listOf(conversationId.toString()), tags)
        }
    }

    fun onTagsUpdated() {
        refresh()
    }

    // A deleted conversation closes the screen with the deleted result.
    fun deleteConversation() {
        scope.launch {
            // Any result other than Success or Error shows nothing.
            when (val result = deleteConversation.updateConversations(listOf(conversationId))) {
                is BulkUpdateConversations.BulkUpdateResult.Success -> view.showEmptyTags()
                is BulkUpdateConversations.BulkUpdateResult.Error -> showMessage(result.exception.message)
                else -> Unit
            }
        }
    }

    fun follow() {
        scope.launch {
            // On success the view gets the follow status that the result carries; on error the
            // exception's message appears as a snackbar.
            when (val result = followConversation.toggleFollow(conversationId)) {
                is ConversationFollowToggler.Result.Success -> view.setFollowStatus(result.followStatus)
                is ConversationFollowToggler.Result.Error -> showMessage(result.exception.message)
            }
        }
    }

    fun forward() {
        navigator.forwardConversation(conversationId)
    }

    fun move() {
        navigator.moveConversations(listOf(IdLong(conversationId)))
    }

    fun share() {
        // Shares the conversation's web URL through the navigator.
        navigator.shareText(conversationWebUrlBuilder.buildUrl(conversationId))
    }

    fun showSnooze(fromThread: Boolean) {
        detailsViewModel.dispatchEvent(ScreenEvent.DialogEvent.ShowSnoozeDialog)
    }

    fun onSnoozeSelected(action: DateTimeDialogMarker) {
        // The dialog state is read once here. The delegate works from this snapshot, and the last
        // lambda writes its new states back.
        val state = detailsViewModel.uiState.value.snoozeDialogState
        // The delegate gets three callbacks: one to dismiss the dialog, one to handle a chosen or
        // removed time, and one to store the dialog's next state.
        obmedexDialogActionsDelegate.handleAction(
            action,
            state,
            ::dismissDialog,
            { event ->
                when (event) {
                    is ObmedexDialogEvent.TimeSelectedEvent -> snooze(
                        event.confirmedTime,
                        true,
                        obmedexDialogAnalytics.createTracking(
                            state.selectedTime != null,
                            event.cancelOnCustomerReply,
                            event.quickOption,
                            ComposeSource.MenuSingle,
                        ),
                    )
                    is ObmedexDialogEvent.RemoveSelectedTimeEvent ->
                        snooze(ZonedDateTime.now(), false, SnoozeRemovedEvent(ComposeSource.MenuSingle))
                }
            },
            { newState ->
                detailsViewModel.updateState { it.copy(snoozeDialogState = newState as ObmedexDialogState) }
            },
        )
    }

    // Collects the use case's flow and refreshes on each value it emits, so a flow that emits
    // several times refreshes several times. A call with snoozed false and the current time is how
    // a snooze is removed.
    private fun snooze(until: ZonedDateTime, snoozed: Boolean, event: AnalyticsEvent) {
        scope.launch {
            snoozeConversation.snoozeConversation(IdLong(conversationId), until, snoozed, event).collect {
                refresh()
            }
        }
    }

    fun showWorkflows() {
        // Workflows open for just this conversation, passed as a string id, and the screen
        // switches to the workflows tab.
        workflowsViewModel.dispatch(WorkflowAction.OpenWorkflows(ScreenLocation.ConversationView, listOf(conversationId.toString())))
        detailsViewModel.updateState { it.copy(view = ConversationDetailsTab.MANUAL_WORKFLOWS) }
    }

    fun closeWorkflows() {
        detailsViewModel.updateState { it.copy(view = ConversationDetailsTab.DETAILS) }
    }

    // The applied workflow changes the conversation on the server; it is reloaded after the delay.
    fun onWorkflowApplied(delayMillis: Long) {
        closeWorkflows()
        scope.launch {
            // delay returns at once for zero or a negative value, so the refresh is then
            // immediate.
            delay(delayMillis)
            refresh()
        }
    }

    fun openUrl(url: String) {
        // The lambda given to the navigator shows the url as a snackbar message.
        navigator.openUrl(url) { showMessage(url) }
    }

    fun openConversation(conversationId: IdLong<Conversation>) {
        navigator.openConversationDetails(ConversationCarrouselMode.SingleConversation(conversationId))
    }

    fun showConversation(conversationId: Long) {
        // Works like openConversation, but takes a raw Long and sets the mode's second argument to
        // true.
        navigator.openConversationDetails(ConversationCarrouselMode.SingleConversation(IdLong(conversationId), true))
    }

    fun replyClicked(conversationId: IdLong<*>) {
        // The cast checks only IdLong at run time. The reply uses the source type last stored by
        // showSnoozeDialog.
        @Suppress("UNCHECKED_CAST")
        navigator.replyFromSource(conversationId as IdLong<Conversation>, sourceType)
    }

    fun onBackPressed(readOnly: Boolean) {
        if (readOnly) view.close() else view.hideTags()
    }

    fun showCustomerProfile(customerId: Long) {
        // The profile event is tracked before the view is asked to open the profile.
        customerProfileAnalytics.trackEvent("PROFILE_OPENED")
        view.moveThread(IdLong<Any>(customerId), IdLong<Any>(conversationId))
    }

    fun assignConversationOwner(user: UserUi) {
        scope.launch {
            // Being offline gets its own snackbar string; any other error shows the message that
            // the result carries.
            when (val result = legacyChangeConversationOwner.changeAssignee(user.id.requireValue(), listOf(conversationId))) {
                is ChangeAssigneeUseCase.ChangeAssigneeResult.ChangeAssigneeSuccess -> view.showUserProfile(user)
                is ChangeAssigneeUseCase.ChangeAssigneeResult.ChangeAssigneeOffline ->
                    detailsViewModel.dispatchEvent(ScreenEvent.SnackbarEvent.SnackbarShowResourceId(R.string.you_are_offline))
                is ChangeAssigneeUseCase.ChangeAssigneeResult.Error -> showMessage(result.message)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun onThreadOptionsClicked(threadId: IdLong<*>) = scope.launch {
        // The thread is fetched again on every click, so the options match its current state. A
        // null thread outside a scheduled screen falls through to Hide.
        val thread = getRatingDetails.fetchThread(IdLong(conversationId), threadId as IdLong<ConversationThread>)
        // A scheduled thread (a scheduled reply in a published conversation too) offers send now, edit and delete.
        val options = if (detailsViewModel.uiState.value.screenType is ConversationDetailsScreenType.ScheduledConversation || thread?.isScheduled() == true) {
            setOf(
                ConversationThreadOperation.SendScheduledMessageNow,
                ConversationThreadOperation.Edit.ScheduledMessage,
                ConversationThreadOperation.Delete.ScheduledMessage,
            )
        } else {
            // A hidden thread offers Unhide, any other Hide.
            setOf(if (thread?.state == ThreadState.HIDDEN) ConversationThreadOperation.Unhide else ConversationThreadOperation.Hide)
        }
        // The sheet is keyed by the thread id, and the chosen option comes back with that id
        // through onActionSelected.
        showBottomSheet(ConversationDetailsBottomSheetState(threadId, FeatureFlag.ThreadOptions(options)))
    }

    fun onActionSelected(action: ConversationDetailsAction) {
        // Routes each action type to its handler.
        when (action) {
            is ConversationDetailsAction.StatusSelected -> updateStatus(action.newStatus)
            is ConversationDetailsAction.ThreadOptionSelected -> onThreadOption(action.threadId, action.selectedOption)
        }
    }

    private fun updateStatus(status: StatusUi) {
        // Picks the Status whose UI name matches; for example, ACTIVE matches OPEN. first throws
        // NoSuchElementException when no Status matches.
        val newStatus = Status.values().first { it.toStatusUiType() == status.type.name }
        scope.launch {
            // On success the view shows the new status directly, without asking the carrousel to
            // refresh.
            when (val result = changeConversationStatus.updateStatus(newStatus, listOf(conversationId))) {
                is UpdateConversationStatus.UpdateStatusResult.Success -> view.setStatus(newStatus)
                is UpdateConversationStatus.UpdateStatusResult.Error -> showMessage(result.exception.message)
            }
        }
    }

    private fun onThreadOption(threadId: IdLong<*>, option: ConversationThreadOperation) {
        when (option) {
            ConversationThreadOperation.Hide -> toggleHidden(threadId, true)
            ConversationThreadOperation.Unhide -> toggleHidden(threadId, false)
            // Each value that the use case's flow emits triggers a refresh.
            ConversationThreadOperation.SendScheduledMessageNow -> scope.launch {
                @Suppress("UNCHECKED_CAST")
                sendScheduledThread.loadThread(IdLong(conversationId), threadId as IdLong<ConversationThread>).collect { refresh() }
            }
            is ConversationThreadOperation.Edit -> onThreadEdited(threadId)
            is ConversationThreadOperation.Delete -> {
                // Delete only stores a confirmation dialog and shows it; the thread is actually
                // deleted in confirmThreadOption.
                detailsViewModel.updateState {
                    it.copy(
                        threadOptionsDialogState = ThreadOptionsDialogState(
                            threadId,
                            R.string.thread_delete_scheduled_confirm,
                            R.string.delete,
                            ConversationDeleteOption.DELETE_SCHEDULED_MESSAGE,
                        ),
                    )
                }
                detailsViewModel.dispatchEvent(ScreenEvent.DialogEvent.ShowThreadOptionsDialog)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun toggleHidden(threadId: IdLong<*>, hidden: Boolean) {
        // The event is tracked before the call, so it is recorded even when the toggle fails.
        conversationDetailsAnalytics.trackCsatEvent(
            if (hidden) CsatAnalytics.CsatEvent.REPLY_THREAD_HIDDEN else CsatAnalytics.CsatEvent.REPLY_THREAD_UNHIDDEN,
        )
        scope.launch {
            // On success the whole result goes to the carrousel, which updates that one thread
            // without a full refresh.
            when (val result = updateThreadHiddenState.toggleThreadHidden(IdLong(conversationId), threadId as IdLong<ConversationThread>, hidden)) {
                is ToggleThreadHiddenUseCase.ToggleThreadHiddenResult.ToggledThreadHiddenState ->
                    detailsViewModel.dispatchEvent(ScreenEvent.CarrouselEvent.CarrouselUpdateThread(result))
                is ToggleThreadHiddenUseCase.ToggleThreadHiddenResult.Error -> showMessage(result.exception.message)
            }
        }
    }

    fun confirmThreadOption(dialogState: ThreadOptionsDialogState) {
        // The dialog is dismissed before the deletion starts. Its outcome arrives later as a
        // snackbar or a refresh.
        dismissDialog()
        deleteThread(dialogState.threadId)
    }

    fun dismissDialog() {
        detailsViewModel.dispatchEvent(ScreenEvent.DialogEvent.DismissDialog)
    }

    fun onBottomSheetDismissed() {
        dismissBottomSheet()
    }

    fun dismissBottomSheet() {
        detailsViewModel.dispatchEvent(ScreenEvent.SheetEvent.DismissBottomSheet)
    }

    private fun showBottomSheet(state: ConversationDetailsBottomSheetState) {
        detailsViewModel.updateState { it.copy(bottomSheetState = state) }
        // The state is updated before the event is sent, so the sheet's content is in place when
        // the show event reaches the screen.
        detailsViewModel.dispatchEvent(ScreenEvent.SheetEvent.ShowBottomSheet)
    }

    fun deleteThread(threadId: IdLong<*>) {
        scope.launch {
            // Every result except Error refreshes.
            when (val result = deleteThread.deleteThread(conversationId, threadId.requireValue())) {
                is DeleteThreadUseCase.Result.Error -> showMessage(result.exception.message)
                else -> refresh()
            }
        }
    }

    // Publishes a draft thread: the conversation is refreshed from the server.
    fun onThreadPublished(threadId: Long) {
        scope.launch {
            // The carrousel reload is requested only after publishThread.refresh returns.
            publishThread.refresh(conversationId, threadId)
            refresh()
        }
    }

    // A draft thread opens in compose: a forward's as a forward, any other as a reply.
    fun onThreadEdited(threadId: IdLong<*>) {
        scope.launch {
            // The kind of draft decides which compose screen opens; a load error shows its message
            // instead.
            when (val result = getDraft.loadThread(threadId.requireValue())) {
                is ConversationThreadLoader.ThreadResult.ForwardDraft -> navigator.forwardThread(conversationId, threadId.requireValue())
                is ConversationThreadLoader.ThreadResult.ReplyDraft -> navigator.replyToThread(conversationId, threadId.requireValue(), sourceType)
                is ConversationThreadLoader.ThreadResult.Error -> showMessage(result.exception.message)
            }
        }
    }

    fun openBouncedThread(details: String) {
        // When BouncedThreadItem.from gives null, nothing opens.
        BouncedThreadItem.from(details)?.let(navigator::openBouncedThread)
    }

    // Someone else replied while a draft was open: the user confirms discarding it.
    fun onCollisionThreadDiscarded(threadId: Long) {
        view.showThreadTags(IdLong<Any>(threadId))
    }

    fun copyToClipboard(details: String) {
        clipboardHelper.copyToClipboard(details)
        detailsViewModel.dispatchEvent(ScreenEvent.SnackbarEvent.SnackbarShowResourceId(R.string.property_copied_ok))
    }

    fun onEmailCopied(email: String) {
        // The copy is tracked as a usage event before the text is copied. Each copy method
        // confirms with its own snackbar string.
        tracker.track(UsageEvent.copyEmailPressed())
        clipboardHelper.copyToClipboard(email)
        detailsViewModel.dispatchEvent(ScreenEvent.SnackbarEvent.SnackbarShowResourceId(R.string.email_copied_ok))
    }

    fun downloadAttachment(attachmentId: Long, filename: String, mimeType: String?) {
        attachmentDownloader.unregisterReceiver() // one listener for the download in progress
        // The three callbacks: a downloaded file goes to the view with its type, and a null file
        // is ignored; the second callback does nothing; the third reports the failure.
        attachmentDownloader.registerReceiver(
            { file, type -> file?.let { view.attachFile(it, type) } },
            {},
            { detailsViewModel.dispatchEvent(ScreenEvent.SnackbarEvent.SnackbarShowResourceId(R.string.download_failed)) },
        )
        attachmentDownloader.downloadAttachment(conversationId, attachmentId, filename, mimeType)
        // The progress snackbar is shown once the download has started. cancelDownload hides it
        // and removes the listener.
        detailsViewModel.dispatchEvent(ScreenEvent.SnackbarEvent.SnackbarShowDownloadProgress())
    }

    fun cancelDownload() {
        attachmentDownloader.unregisterReceiver()
        detailsViewModel.dispatchEvent(ScreenEvent.SnackbarEvent.HideSnackbar)
    }

    fun hideAttachments() {
        detailsViewModel.dispatchEvent(ScreenEvent.SnackbarEvent.HideSnackbar)
    }

    fun attachFile(file: File, mimeType: String?) {
        attachmentDownloader.openAttachment(file, mimeType)
    }

    // The rating lives on its thread; a thread without rating or customer shows nothing.
    @Suppress("UNCHECKED_CAST")
    fun openRating(conversationId: Long, threadId: IdLong<*>) {
        // CSAT_PRESSED is tracked even when the thread turns out to have no rating.
        conversationDetailsAnalytics.trackCsatEvent(CsatAnalytics.CsatEvent.CSAT_PRESSED)
        scope.launch {
            // Uses the conversation id passed in, not the stored current one.
            val thread = getRatingDetails.fetchThread(IdLong(conversationId), threadId as IdLong<ConversationThread>)
            val rating = thread?.rating
            val customer = thread?.customer
            if (rating != null && customer != null) {
                view.showRatingDetails(ratingUiMapper.toRatingDetailsUi(rating, customer))
            }
        }
    }

    fun showMessage(message: String) {
        detailsViewModel.dispatchEvent(ScreenEvent.SnackbarEvent.SnackbarShowMessage(message))
    }

    fun showResultMessage(messageRes: Int) {
        detailsViewModel.dispatchEvent(ScreenEvent.SnackbarEvent.SnackbarShowResourceId(messageRes))
        // Unlike showMessage, this also asks the carrousel to refresh.
        refresh()
    }

    fun onReplyCancelled() {
        refresh()
    }

    fun onRefresh() {
        refresh()
    }

    fun refresh() {
        // Only dispatches the event, so this returns at once; the carrousel does the actual
        // reload.
        detailsViewModel.dispatchEvent(ScreenEvent.CarrouselEvent.CarrouselNeedsRefresh)
    }

    // Status.OPEN is the API's name for the active status.
    private fun Status.toStatusUiType(): String = if (this == Status.OPEN) StatusUi.Type.ACTIVE.name else name
}
