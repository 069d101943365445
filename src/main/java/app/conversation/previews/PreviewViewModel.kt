/*
 * Coordinates a conversation-previews screen by turning user actions into store updates, calls to
 * collaborators and one-shot screen effects. dispatch runs each action on viewModelScope and
 * routes it. A status change reads the ids saved by the status menu action, calls the update use
 * case, and then emits refresh and toast effects. Two collectors started in init turn permission
 * effects and a combined review signal into effects on the same shared flow. previewsState mirrors
 * the store's current view, so the review request fires only while the previews view is showing.
 */
package app.conversation.previews

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import inappmessaging.displayer.InAppMessageDisplayer
import intro.FeatureIntros
import app.review2.InAppReviewsRepository
import app.strings.StringProvider
import app.workflows.ManualWorkflowsViewModel
import app.workflows.WorkflowAction
import com.melvinia.presentation.hsds.components.toast.ToastVisuals
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.permissions.PermissionEffect
import conversation.action.UpdateConversationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mvi.viewmodel.MviViewModel
import net.melvinia.android.R
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.toLegacyStatus
import net.melvinia.android.data.model.conversations.toStatusUi

class PreviewViewModel(
    val manualWorkflowsViewModel: ManualWorkflowsViewModel,
    val inAppMessagingDisplayer: InAppMessageDisplayer,
    private val postNotificationsViewModel: MviViewModel,
    private val changeConvoStatus: UpdateConversationStatus,
    private val resources: StringProvider,
    inAppReviewsRepository: InAppReviewsRepository,
    val featureIntros: FeatureIntros,
) : ViewModel() {

    val bottomSheetStore = ConversationPreviewsViewModel()

    /**
     * Started eagerly with an initial value so combine in canShowPreviews has a location from
     * construction onward and does not wait for the store to emit first.
     */
    val previewsState: StateFlow<ConversationPreviewsScreen> = bottomSheetStore.getState()
        .map { it.view }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ConversationPreviewsScreen.CONVERSATION_PREVIEWS
        )

    /**
     * With replay = 0, a collector that subscribes again does not receive earlier effects, such as
     * ShowBottomSheet or a toast.
     */
    private val actionsChannel: MutableSharedFlow<ScreenEffect> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
    )
    /**
     * With no subscribers, emit drops the effect at once. With a subscriber, one effect can wait
     * in the buffer while the collector is busy, and further emits suspend until it catches up.
     */
    val actionsFlow: SharedFlow<ScreenEffect> = actionsChannel

    /**
     * replay = 1 lets toggleWorkflowTrigger read the last value from replayCache. Until the first
     * ConversationsLoaded nothing has been emitted, so combine produces nothing.
     */
    private val workflowTriggerFlow = MutableSharedFlow<Boolean>(replay = 1)

    /**
     * For example, trigger true, eligible true and view CONVERSATION_PREVIEWS give true. The same
     * inputs with view NOTIFICATION_CENTER give false.
     */
    private val canShowPreviews: Flow<Boolean> = combine(
        workflowTriggerFlow,
        inAppReviewsRepository.eligibilityState,
        previewsState,
    ) { workflowTrigger, canRequestReview, location ->
        workflowTrigger && canRequestReview && location == ConversationPreviewsScreen.CONVERSATION_PREVIEWS
    }

    init {
        // Only events that are PermissionEffect instances pass mapNotNull. Every other event type
        // from the permissions view model is dropped.
        viewModelScope.launch {
            postNotificationsViewModel.events.asFlow().mapNotNull { it as? PermissionEffect }.collect(PermissionsCollector())
        }
        viewModelScope.launch {
            canShowPreviews.collect(ManualWorkflowCollector())
        }
    }

    fun dispatch(action: ConversationPreviewsAction) {
        // Each action runs in its own coroutine, so dispatch returns without waiting for
        // suspending work such as the status update.
        viewModelScope.launch {
            when (action) {
                is ConversationPreviewsAction.SelectedAction -> handleSheetAction(action)
                is ConversationPreviewsAction.StatusSelectedAction -> changeConversationStatus(action.newStatus)
                is ConversationPreviewsAction.ShowInAppMessage -> inAppMessagingDisplayer.display(action.inAppMessageAction)
                is ConversationPreviewsAction.ShowNotificationsPermissionBottomSheet -> dismissBottomSheet()
                is ConversationPreviewsAction.NotificationsPermissionAction -> postNotificationsViewModel.dispatch(
                    action.notificationsAction
                )

                is ConversationPreviewsAction.NavigateToNotificationCenter -> bottomSheetStore.update {
                    // Leaving CONVERSATION_PREVIEWS makes canShowPreviews false, so a review
                    // request cannot fire while the notification center is shown.
                    it.copy(
                        view = ConversationPreviewsScreen.NOTIFICATION_CENTER
                    )
                }

                is ConversationPreviewsAction.ShowConversationPreviews -> bottomSheetStore.update {
                    it.copy(
                        view = ConversationPreviewsScreen.CONVERSATION_PREVIEWS
                    )
                }

                is ConversationPreviewsAction.ConversationsLoaded -> toggleWorkflowTrigger()
                is ConversationPreviewsAction.FeatureIntro -> featureIntros.onEvent(action.event)
                // Handled by the conversations presenter before they reach here.
                is ConversationPreviewsAction.BulkSnoozeDialogAction,
                is ConversationPreviewsAction.NavigateToView,
                is ConversationPreviewsAction.NavigateToConversationPreview -> Unit
            }
        }
    }

    fun onManualWorkflowAction(action: WorkflowAction) {
        manualWorkflowsViewModel.dispatch(action)
    }

    /**
     * Emits a true-then-false pulse. combine sees true once, and if the review is allowed and the
     * previews view is showing, it emits RequestInAppReview. The following false means later
     * changes in eligibility or view yield false rather than another request. The guard returns
     * only while the cache holds true, which is between the two emits.
     */
    private suspend fun toggleWorkflowTrigger() {
        // if we've already triggered the workflow, don't do it again
        if (workflowTriggerFlow.replayCache.firstOrNull() == true) return

        workflowTriggerFlow.emit(true)

        // then reset it by emitting false
        workflowTriggerFlow.emit(false)
    }

    /**
     * Public, so code outside this class can push effects into the same flow the screen collects.
     */
    suspend fun emitUiState(effect: ScreenEffect) {
        actionsChannel.emit(effect)
    }

    private suspend fun handleSheetAction(action: ConversationPreviewsAction.SelectedAction) {
        when (action) {
            is ConversationPreviewsAction.SelectedAction.StatusMenuItemSelectedAction -> showBottomSheetList(
                action.selectedIds
            )

            is ConversationPreviewsAction.SelectedAction.SnoozeMenuItemSelectedAction,
            is ConversationPreviewsAction.SelectedAction.ManualWorkflowsSelectedAction -> Unit
        }
    }

    /**
     * The ids are stored in the store so changeConversationStatus can apply the chosen status to
     * them later. State is updated before ShowBottomSheet, so the sheet opens with the status
     * chooser already set.
     */
    private suspend fun showBottomSheetList(list: List<Long>) {
        bottomSheetStore.updateState {
            it.copy(
                bulkSelectedIds = list,
                bottomSheetType = PreviewsAction.StatusChooser(statusOptions = Status.all().toStatusUi())
            )
        }
        emitUiState(ScreenEffect.ShowBottomSheet)
    }

    private suspend fun dismissBottomSheet() {
        // Despite the method name, this sets the sheet content to the notifications-permission
        // prompt and asks the screen to show it.
        bottomSheetStore.updateState { it.copy(bottomSheetType = PreviewsAction.NotificationsPermission) }
        emitUiState(ScreenEffect.ShowBottomSheet)
    }

    /**
     * Uses whatever bulkSelectedIds the store holds, normally those set by showBottomSheetList. On
     * Success the collector receives ForceRefresh and then ShowToast. On Error it receives only
     * the toast.
     */
    private suspend fun changeConversationStatus(ui: StatusUi) {
        val list = bottomSheetStore.getValue().bottomSheetState.bulkSelectedIds
        val status = ui.toLegacyStatus()
        val result = changeConvoStatus.updateStatus(status, list)
        if (result is UpdateConversationStatus.UpdateStatusResult.Success) emitUiState(
            ScreenEffect.ForceRefresh
        )
        emitUiState(
            ScreenEffect.ShowToast(
                buildStatusToast(ui, result)
            )
        )
    }

    /**
     * Error gives a fixed message. Success formats the status_changed string with the localized
     * name of the chosen status type.
     */
    private fun buildStatusToast(
        ui: StatusUi, result: UpdateConversationStatus.UpdateStatusResult
    ): ToastVisuals = when (result) {
        is UpdateConversationStatus.UpdateStatusResult.Error -> ToastVisuals(
            resources.getString(
                R.string.error_status_not_changed
            )
        )

        is UpdateConversationStatus.UpdateStatusResult.Success -> ToastVisuals(
            resources.formatString(
                R.string.status_changed, resources.getString(ui.type.stringRes)
            )
        )
    }

    /**
     * False values from the trigger pulse, or from failed conditions, are ignored.
     */
    private suspend fun handleWorkflowTrigger(value: Boolean) {
        if (value) emitUiState(ScreenEffect.RequestInAppReview)
    }

    /**
     * Only EffectShowSettings produces a screen effect. A dismissal is ignored.
     */
    private suspend fun handlePermission(effect: PermissionEffect) = when (effect) {
        is PermissionEffect.EffectShowSettings -> emitUiState(ScreenEffect.ShowSystemPermissionsDialog)
        is PermissionEffect.EffectDismissed -> Unit
    }

    /**
     * Inner so it can call the outer class's private suspending handler. It adapts the permission
     * effect stream for collect.
     */
    private inner class PermissionsCollector : FlowCollector<PermissionEffect> {
        override suspend fun emit(value: PermissionEffect) {
            handlePermission(value)
        }
    }

    /**
     * Inner so it can forward each combined review flag to the outer class's private handler.
     */
    private inner class ManualWorkflowCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            handleWorkflowTrigger(value)
        }
    }
}
