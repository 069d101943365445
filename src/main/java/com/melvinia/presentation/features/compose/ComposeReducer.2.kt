package com.melvinia.presentation.features.compose

import analytics.AnalyticsManager
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogMarker
import app.analytics.events.ScheduleRemovedEvent
import app.analytics.events.SnoozePressedEvent
import app.analytics.events.SnoozeRemovedEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.melvinia.common.mvi.MviReducer
import com.melvinia.data.util.LifecycleAwareTicker
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.ConversationDeleter
import com.melvinia.domain.usecase.GetConversationDetailsUseCase
import com.melvinia.domain.usecase.MessageDraftUseCase
import com.melvinia.domain.usecase.MoveConversationUseCase
import com.melvinia.domain.usecase.PublishMessageUseCase
import com.melvinia.domain.usecase.UpdateMessageUseCase
import com.melvinia.domain.usecase.UpdateResult
import com.melvinia.domain.usecase.UploadAttachmentUseCase
import com.melvinia.presentation.features.compose.attachments.AttachmentStatus
import com.melvinia.presentation.features.compose.bottomsheet.ComposeBottomSheetType
import com.melvinia.presentation.features.compose.model.ComposeMode
import com.melvinia.presentation.features.compose.model.EmailTypeUi
import com.melvinia.presentation.features.compose.model.SavedReplyDetailsUi
import app.compose.mapper.ComposeStateMapper
import app.compose.mapper.CreateDraftMessageTypeMapper
import app.compose.mapper.DeleteMessageTypeMapper
import app.compose.mapper.PublishMessageTypeMapper
import app.compose.mapper.UpdateMessageTypeMapper
import mvi.viewmodel.CoroutineConfig
import app.conversation.status.FetchResult
import failure.messageOrFallback
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.i_2
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.melvinia.android.R
import realtime.RealtimeEventHandler
import app.keys.AttachmentRepository
import app.keys.CustomerRepository
import app.strings.StringProvider
import obmedex.ObmedexDialogActionHandler
import obmedex.ObmedexDialogEvent
import obmedex.ObmedexType
import schnoozeanalytics.ObmedexDialogAnalytics
import app.presentation.mapper.CustomerUiMapper
import app.presentation.mapper.UserAttachmentUiMapper

/**
 * MVI reducer for the compose screen. It turns ComposeAction into ComposeState updates and
 * one-shot ComposeEffect emissions. Network and repository work runs in coroutines, and their
 * results are written back through setState.
 */
class ComposeReducer(
    composeMode: ComposeMode,
    private val androidResources: StringProvider,
    private val attachmentsRepository: AttachmentRepository,
    private val customerRepository: CustomerRepository,
    private val getComposeData: GetConversationDetailsUseCase,
    private val createDraftMessage: MessageDraftUseCase,
    private val updateMessage: UpdateMessageUseCase,
    private val publishMessage: PublishMessageUseCase,
    private val deleteMessage: ConversationDeleter,
    private val removeThreadSchedule: MoveConversationUseCase,
    private val uploadAttachment: UploadAttachmentUseCase,
    private val domainToUiMapper: UserAttachmentUiMapper,
    private val composeStateMapper: ComposeStateMapper,
    private val customerUiMapper: CustomerUiMapper,
    private val createDraftMessageTypeMapper: CreateDraftMessageTypeMapper,
    private val deleteMessageTypeMapper: DeleteMessageTypeMapper,
    private val updateMessageTypeMapper: UpdateMessageTypeMapper,
    private val publishMessageTypeMapper: PublishMessageTypeMapper,
    private val lifecycleAwareTicker: LifecycleAwareTicker,
    /**
     * Compose-specific realtime event handling.
     */
    private val realtimeEventHandler: RealtimeEventHandler,
    private val obmedexDialogActionsDelegate: ObmedexDialogActionHandler,
    private val obmedexDialogAnalytics: ObmedexDialogAnalytics,
    private val analyticsManager: AnalyticsManager,
    private val reducerName: String,
    private val coroutineConfig: CoroutineConfig
) : MviReducer<
        ComposeAction,
        ComposeState,
        ComposeEffect>(coroutineConfig) {

    override val initialState: ComposeState = ComposeState(
        composeMode = composeMode,
    )

    override fun getName(): String {
        return reducerName
    }

    override fun handleEvent(action: ComposeAction, previousState: ComposeState) {
        when (action) {
            is ComposeAction.CloseClicked -> handleBackPressed(previousState)
            is ComposeAction.AttachmentsClicked -> emit(
                ComposeEffect.OpenAttachments(previousState.mailboxId, previousState.attachmentsState.draft.id)
            )

            is ComposeAction.SavedRepliesClicked -> emit(ComposeEffect.OpenSavedReplies(previousState.conversationId))
            is ComposeAction.EditorFocusChanged -> {
                // The focus flag is stored before requesting body focus, so the effect is handled
                // against the updated state.
                setState(previousState.withEditorFocus(action.isFocused))
                emit(ComposeEffect.RequestBodyFocus())
            }

            is ComposeAction.SendLaterClicked -> openStatusChooser(previousState)
            is ComposeAction.SubjectChanged -> updateState { previousState.withSubject(action.subject) }
            is ComposeAction.FromSelected -> updateState { previousState.withFrom(action.from) }
            is ComposeAction.ReplyToSelected -> updateState { previousState.withReplyTo(action.replyTo) }
            is ComposeAction.StatusChanged -> updateState { previousState.withStatus(action.status) }
            is ComposeAction.BodyChanged -> updateComposeBody(action.text, previousState)
            is ComposeAction.RecipientsChanged -> setRecipients(action.customers, action.emailType, previousState)
            is ComposeAction.RecipientQueryChanged -> searchCustomers(action.query, action.emailType)
            is ComposeAction.EmailInputFocused -> focusEmailInput(previousState)
            is ComposeAction.AddAttachmentClicked -> emit(ComposeEffect.OpenAttachmentPicker)
            is ComposeAction.FormattingOptionClicked -> emit(ComposeEffect.Formatting(action.formattingOption))
            is ComposeAction.RecipientsClicked -> emit(
                ComposeEffect.OpenRecipients(
                    previousState.mailboxId,
                    previousState.conversationId,
                    previousState.toRecipients,
                    previousState.ccRecipients
                )
            )

            is ComposeAction.SendClicked -> handleSendPressed(previousState)
            is ComposeAction.SendConfirmed -> send(previousState)
            is ComposeAction.DetailsClicked -> emit(
                ComposeEffect.OpenDetails(previousState.conversationId, previousState.tags)
            )

            is ComposeAction.CollapseRecipientsClicked -> setState(
                previousState.copy(error = ComposeError.None, isRecipientsExpanded = false)
            )

            is ComposeAction.ExpandRecipientsClicked -> setState(
                previousState.copy(error = ComposeError.None, isRecipientsExpanded = true)
            )

            is ComposeAction.AttachmentAction -> handleAttachmentAction(action, previousState)
            is ComposeAction.SavedReplySelected -> applySavedReply(action.savedReplyDetails, previousState)
            is ComposeAction.DiscardClicked -> discardDraft(previousState)
            is ComposeAction.SaveDraftClicked -> saveDraft(previousState)
            is ComposeAction.FromSelectorClicked -> setState(
                previousState.copy(error = ComposeError.None, isFromSelectorVisible = true)
            )

            is ComposeAction.LinkClicked -> emit(ComposeEffect.OpenLink(action.url))
            is ComposeAction.CursorPositionChanged -> setState(previousState.withCursorPosition(action.position))
            is ComposeAction.SelectionChanged -> setState(previousState.withSelection(action.selection))
            is ComposeAction.SuggestionsLoaded -> setState(
                currentState.copy(error = ComposeError.None, customerSuggestions = action.customers),
                false
            )

            is ComposeAction.RetryClicked -> when (action.retryAction) {
                is RetryAction.GetComposeData -> loadComposeData(
                    previousState,
                    (action.retryAction as RetryAction.GetComposeData).fetchRemote
                )

                is RetryAction.CreateDraftMessage -> createDraft(currentState)
            }

            is ComposeAction.CharacterCountUpdate -> onCharacterCountUpdated(action.isOverLimit, previousState)
            is ComposeAction.ObmedexFieldClicked -> when (action.obmedexDialogType) {
                ObmedexType.SNOOZE -> requestSnooze()
                ObmedexType.SEND_LATER -> requestSendLater()
            }

            is ComposeAction.ComposeObmedexDialogAction -> handleObmedexDialogAction(action, previousState)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        checkIfLoadingRequired()
        registerLifecycleAwareResources(owner)
    }

    private fun updateComposeBody(text: String, previousState: ComposeState) {
        val state = previousState.withBody(text)
        // The subject-enabled flag follows hasUnsavedChanges of the state after the edit, so it is
        // computed before that state is stored.
        emit(ComposeEffect.SubjectEnabled(state.hasUnsavedChanges()))
        setState(state, false)
    }

    private fun updateDraft(
        state: ComposeState,
        autoSave: Boolean = false,
        onResult: (UpdateResult) -> Unit
    ) {
        // Runs in applicationScope, while attachment, search and load work runs in reducerScope.
        // When autoSave is true, failures are dropped without any error state, so background saves
        // never interrupt the user. onResult only runs for successful emissions.
        applicationScope.launch {
            updateMessage
                .update(updateMessageTypeMapper.map(state))
                .collect { result ->
                    result.fold(
                        { failure -> if (!autoSave) showError(state, failure) },
                        onResult
                    )
                }
        }
    }

    private fun onCharacterCountUpdated(isOverLimit: Boolean, previousState: ComposeState) {
        val state = previousState.copy(isCharacterBodyCountOverLimit = isOverLimit)
        emit(ComposeEffect.SubjectEnabled(state.hasUnsavedChanges()))
        setState(state, false)
    }

    // Note mode closes directly after a successful delete. Other modes emit resources.message as
    // the result. A failed delete reports the discard error resource.
    private fun discardDraft(previousState: ComposeState) {
        deleteDraft(
            previousState,
            {
                emit(
                    if (previousState.composeMode is ComposeMode.Note) {
                        ComposeEffect.Close
                    } else {
                        ComposeEffect.Result.ShowError(previousState.resources.message)
                    }
                )
            },
            {
                emit(ComposeEffect.Result.ShowErrorResource(R.string.compose_result_draft_error_discarding_draft))
            }
        )
    }

    private fun uploadNewAttachment(state: ComposeState, uri: String) {
        reducerScope.launch {
            uploadAttachment
                .upload(state.conversationId, state.threadId, uri)
                .collect { result ->
                    result.fold(
                        { failure ->
                            showErrorMessage(
                                state,
                                failure.messageOrFallback { androidResources.getString(R.string.error_unknown) }
                            )
                        },
                        { attachment -> setState(currentState.updateAttachment(domainToUiMapper.map(attachment))) }
                    )
                }
        }
    }

    private fun setRecipients(
        customers: List<*>,
        emailType: EmailTypeUi,
        previousState: ComposeState
    ): ComposeState {
        val state = when (emailType) {
            EmailTypeUi.TO -> previousState.withToRecipients(customers)
            EmailTypeUi.CC -> previousState.withCcRecipients(customers)
            EmailTypeUi.BCC -> previousState.withBccRecipients(customers)
        }
        // The second argument is true only when hasUnsavedChanges flips. For example, adding the
        // first recipient to an unchanged draft flips it, but adding a second one does not.
        setState(state, previousState.hasUnsavedChanges() != state.hasUnsavedChanges())
        return state
    }

    // The checks run in order. Unsaved draft changes ask for confirmation, with the first argument
    // true for every mode except Note. A draft that should be deleted is deleted next. Otherwise
    // the screen just closes.
    private fun handleBackPressed(previousState: ComposeState) {
        if (previousState.hasUnsavedDraftChanges()) {
            emit(
                ComposeEffect.ConfirmDiscard(
                    previousState.composeMode !is ComposeMode.Note,
                    previousState.resources.title
                )
            )
            return
        }
        if (previousState.shouldDeleteDraft()) {
            // The screen closes on both success and failure, so a failed delete never keeps the
            // user on the screen.
            deleteDraft(previousState, { emit(ComposeEffect.Close) }, { emit(ComposeEffect.Close) })
            return
        }
        emit(ComposeEffect.Close)
    }

    private fun showErrorResource(lastState: ComposeState, messageResId: Int) {
        setState(lastState.withError(androidResources.getString(messageResId)))
    }

    private fun showErrorMessage(lastState: ComposeState, message: String) {
        setState(lastState.withError(message))
    }

    private fun showOfflineError(lastState: ComposeState) {
        setState(lastState.withError(androidResources.getString(R.string.you_are_offline)))
    }

    // With no draft changes, a manual save only shows the saved message and an autosave does
    // nothing. With changes, the server update and the schedule removal below are launched
    // independently. The removal does not wait for the update result.
    fun saveDraft(previousState: ComposeState, autoSave: Boolean = false) {
        if (!previousState.hasDraftChanges()) {
            if (!autoSave) {
                emit(ComposeEffect.Result.ShowSaved(previousState.resources.savedMessage))
                return
            }
        } else {
            updateDraft(previousState, autoSave) { result ->
                if (result is UpdateResult.ValidUpdate) {
                    // Runs for autosaves too, so the draft baseline is refreshed even when no
                    // feedback is shown.
                    setState(previousState.withMessageDraft(), false)
                }
                if (!autoSave) {
                    when (result) {
                        UpdateResult.InvalidUpdate -> setState(
                            previousState.withError(androidResources.getString(R.string.error_saving_draft))
                        )

                        // An ignored update closes the screen instead of reporting success.
                        UpdateResult.IgnoredUpdate -> emit(ComposeEffect.Close)
                        UpdateResult.ValidUpdate -> emit(
                            ComposeEffect.Result.ShowSaved(previousState.resources.savedMessage)
                        )
                    }
                }
            }
            // Schedule removal and its analytics only happen on a manual save. Ticker autosaves
            // never clear a schedule.
            if (!autoSave && previousState.sendLaterFieldState.isScheduleCleared()) {
                analyticsManager.track(ScheduleRemovedEvent)
                removeSchedule(previousState.conversationId, previousState.threadId)
            }
        }
    }

    private fun applySavedReply(savedReplyDetails: SavedReplyDetailsUi, previousState: ComposeState) {
        setState(previousState.withSavedReply(savedReplyDetails))
        emit(ComposeEffect.SavedReplyApplied)
    }

    private fun handleObmedexDialogAction(
        action: ComposeAction.ComposeObmedexDialogAction,
        previousState: ComposeState
    ) {
        val obmedexDialogType = action.dialogType
        val dateTimeDialogAction = action.dateTimeDialogAction

        // The dialog state is picked by type, so snooze and send-later keep separate dialog
        // states.
        val dialogState = when (obmedexDialogType) {
            ObmedexType.SNOOZE -> previousState.snoozeDialogState
            ObmedexType.SEND_LATER -> previousState.sendLaterDialogState
        }

        obmedexDialogActionsDelegate.handleAction(
            dateTimeDialogAction,
            dialogState,
            ::dismissObmedexDialog,
            { event ->
                when (event) {
                    is ObmedexDialogEvent.RemoveSelectedTimeEvent -> {
                        // These callbacks update the previousState snapshot taken when the action
                        // arrived, not currentState.
                        setState(previousState.withSnoozeCleared(obmedexDialogType))
                    }

                    is ObmedexDialogEvent.TimeSelectedEvent -> {
                        applyObmedexTime(obmedexDialogType, event, previousState)
                    }
                }
            },
            { obmedexState ->
                when (obmedexState.type) {
                    ObmedexType.SNOOZE -> {
                        setState(previousState.copy(snoozeDialogState = obmedexState))
                    }

                    ObmedexType.SEND_LATER -> {
                        setState(previousState.copy(sendLaterDialogState = obmedexState))
                    }
                }
            }
        )
    }

    // The bottom sheet type is stored with the current selection before the open effect is
    // emitted, so the chooser has its options when it appears.
    private fun openStatusChooser(previousState: ComposeState) {
        setState(
            previousState.copy(
                bottomSheetType = ComposeBottomSheetType.StatusChooser(
                    previousState.ticketStatusOptionsWithSelection()
                )
            )
        )
        emit(ComposeEffect.OpenStatusChooser)
    }

    private fun showGenericError(lastViewState: ComposeState) {
        showError(lastViewState, null)
    }

    private fun showError(lastState: ComposeState, result: FetchResult?) {
        val fallback = { androidResources.getString(R.string.error_unknown) }
        // A null result or a missing message falls back to the generic unknown-error string.
        val message = result?.messageOrFallback(fallback) ?: fallback()
        setState(lastState.withError(message))
    }

    // Clears isSending so the user can act again, then marks each returned id as Virus. For
    // example, ids {4, 9} produce two Virus statuses in one setState.
    private fun showUnsecureAttachments(unsecureAttachmentIds: Set<IdLong>) {
        var state = currentState.copy(isSending = false)
        for (attachmentId in unsecureAttachmentIds) {
            state = state.updateAttachment(AttachmentStatus.Virus(attachmentId))
        }
        setState(state)
    }

    // Only Deleting and Uploading statuses are checked, and each must also report isInFlight. A
    // Deleting(id, false) left after a failed delete does not block sending, but a Deleting(id,
    // true) does.
    private fun hasInFlightAttachments(lastState: ComposeState): Boolean {
        return lastState
            .attachmentsState
            .attachments
            .asSequence()
            .map { it.status }
            .filter { it is AttachmentStatus.Deleting || it is AttachmentStatus.Uploading }
            .any { it.isInFlight }
    }

    // The ticker is added as a lifecycle observer before its ticks are collected. Every tick
    // autosaves the latest currentState rather than a captured snapshot.
    private fun registerLifecycleAwareResources(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(lifecycleAwareTicker)
        owner.lifecycleScope.launch {
            realtimeEventHandler.register(owner)
            lifecycleAwareTicker.ticks.collect { saveDraft(currentState, autoSave = true) }
        }
    }

    // Nothing starts while loading or while an error is shown. Recovery then goes through
    // RetryClicked. An uninitialized identity needs a new draft first and returns early. Otherwise
    // compose data is fetched only if the mailbox is not yet initialized.
    private fun checkIfLoadingRequired() {
        val state = currentState
        if (!state.isLoading && state.error is ComposeError.None) {
            if (state.isIdentityUninitialized()) {
                createDraft(state)
                return
            }
            if (!state.isMailboxInitialized()) {
                loadComposeData(state)
            }
        }
    }

    // Send is refused while attachments are in flight, because the published message would be
    // built from a state whose attachments are still changing.
    private fun handleSendPressed(lastState: ComposeState) {
        if (hasInFlightAttachments(lastState)) {
            emit(
                ComposeEffect.ShowAttachmentsInFlight(
                    androidResources.getString(R.string.compose_attachments_in_flight_message)
                )
            )
            return
        }
        send(lastState)
    }

    // Reads currentState, not the passed state, so it sees the latest statuses. An unknown id or
    // an upload already in flight returns early, which prevents duplicate concurrent uploads of
    // one attachment.
    private fun retryAttachmentUpload(state: ComposeState, attachmentId: IdLong, uri: String) {
        currentState
            .attachmentsState
            .attachments
            .firstOrNull { it.id == attachmentId }
            ?.takeUnless { it.status.isInFlight }
            ?: return

        reducerScope.launch {
            attachmentsRepository
                .upload(state.conversationId, attachmentId, uri)
                .collect { result ->
                    result.fold(
                        { showOfflineError(state) },
                        { attachment -> setState(currentState.updateAttachment(domainToUiMapper.map(attachment))) }
                    )
                }
        }
    }

    private fun requestSendLater() {
        emit(ComposeEffect.Obmedex.SendLaterRequested)
    }

    // Only snooze requests are tracked here. Send-later requests emit their effect without
    // analytics.
    private fun requestSnooze() {
        analyticsManager.track(SnoozePressedEvent(DateTimeDialogMarker.Compose))
        emit(ComposeEffect.Obmedex.SnoozeRequested)
    }

    private fun replaceAttachment(state: ComposeState, attachmentId: IdLong, uri: String) {
        reducerScope.launch {
            attachmentsRepository
                .upload(state.conversationId, attachmentId, uri)
                .collect { result ->
                    result.fold(
                        { showErrorResource(state, R.string.error_unknown) },
                        { attachment -> setState(currentState.updateAttachment(domainToUiMapper.map(attachment))) }
                    )
                }
        }
    }

    // Analytics are tracked before the publish call, so they are recorded whether or not
    // publishing succeeds.
    private fun publish(state: ComposeState) {
        applicationScope.launch {
            trackSnoozeAnalytics(state)
            trackSendLaterAnalytics(state)
            publishMessage
                .publish(publishMessageTypeMapper.map(state))
                .collect { result ->
                    result.fold(
                        { failure -> showError(state, failure) },
                        { unsecureAttachmentIds ->
                            if (unsecureAttachmentIds.isEmpty()) {
                                emit(ComposeEffect.Close)
                            } else {
                                showUnsecureAttachments(unsecureAttachmentIds)
                            }
                        }
                    )
                }
        }
    }

    private fun removeSchedule(conversationId: IdLong, threadId: IdLong) {
        applicationScope.launch {
            removeThreadSchedule(conversationId, threadId)
        }
    }

    // The draft is updated before publishing. publish runs for every UpdateResult value, including
    // InvalidUpdate, and is skipped only when the update flow emits a failure.
    private fun send(lastState: ComposeState) {
        updateDraft(lastState) { publish(lastState) }
    }

    private fun applyObmedexTime(
        type: ObmedexType,
        event: ObmedexDialogEvent.TimeSelectedEvent,
        previousState: ComposeState
    ) {
        setState(
            previousState.withSnooze(
                type,
                obmedexDialogActionsDelegate.formatObmedexTime(
                    event.confirmedTime,
                    previousState.snoozeDialogState,
                    androidResources,
                    false
                ),
                event.confirmedTime,
                event.cancelOnCustomerReply,
                event.quickOption
            )
        )
    }

    private fun createDraft(state: ComposeState) {
        // isLoading is set before launching, so a repeated onCreate sees it and skips a second
        // create.
        setState(currentState.copy(isLoading = true), false)
        applicationScope.launch {
            createDraftMessage
                .create(createDraftMessageTypeMapper.map(state))
                .map { result -> composeStateMapper.map(result, currentState) }
                .collect { result ->
                    result.fold(
                        { failure ->
                            setState(
                                retryableErrorState(failure, RetryAction.CreateDraftMessage) {
                                    androidResources.getString(R.string.error_unknown)
                                },
                                false
                            )
                        },
                        { newState -> setState(newState, false) }
                    )
                }
        }
    }

    private fun focusEmailInput(previousState: ComposeState) {
        setState(
            previousState.copy(
                error = ComposeError.None,
                emailInputState = previousState.emailInputState.copy(isFocused = true)
            )
        )
    }

    // The attachment is marked Deleting(id, true) before the call so it counts as in flight. On
    // success it is removed from state. Only MelviNiaException is caught: the status is reset to
    // not in flight and a generic error is shown. Other exceptions are not handled here.
    private fun deleteAttachment(conversationId: IdLong, attachmentId: IdLong) {
        reducerScope.launch {
            try {
                setState(currentState.updateAttachment(AttachmentStatus.Deleting(attachmentId, true)))

                attachmentsRepository.delete(conversationId, attachmentId)

                setState(currentState.removeAttachment(attachmentId))
            } catch (e: MelviNiaException) {
                setState(currentState.updateAttachment(AttachmentStatus.Deleting(attachmentId, false)))

                showGenericError(currentState)
            }
        }
    }

    private fun searchCustomers(query: String, emailType: EmailTypeUi) {
        reducerScope.launch {
            i_2.n(customerRepository.cache.search(query))
                .map { customers -> customers.map { customerUiMapper.map(it, emailType) } }
                .collect { suggestions ->
                    setState(currentState.copy(customerSuggestions = suggestions), false)
                }
        }
    }

    private fun deleteDraft(state: ComposeState, onSuccess: () -> Unit, onError: () -> Unit) {
        applicationScope.launch {
            i_2.P(deleteMessage.delete(deleteMessageTypeMapper.map(state))) {
                setState(state.copy(isLoading = true), false)
            }.collect { result ->
                result.fold({ onError() }, { onSuccess() })
            }
        }
    }

    // Builds an error state from currentState. canRetry defaults to true for results that are not
    // FetchResult.Error. An Error with canRetry = false stores a null retry action, so no retry is
    // offered.
    private fun retryableErrorState(
        result: FetchResult,
        retryAction: RetryAction,
        defaultErrorMessage: () -> String
    ): ComposeState {
        val state = currentState
        val message = result.messageOrFallback(defaultErrorMessage)
        // A null cast result means the failure was not an Error, so retry stays allowed.
        val canRetry = (result as? FetchResult.Error)?.canRetry ?: true
        return state.withRetryableError(message, if (canRetry) retryAction else null)
    }

    private fun dismissObmedexDialog() {
        emit(ComposeEffect.Obmedex.Dismiss)
    }

    // Clearing a schedule takes precedence. A cleared schedule is tracked as removed and is never
    // also tracked as rescheduled.
    private fun trackSendLaterAnalytics(lastState: ComposeState) {
        val fieldState = lastState.sendLaterFieldState
        if (fieldState.isScheduleCleared()) {
            analyticsManager.track(ScheduleRemovedEvent)
            return
        }
        if (fieldState.isRescheduled()) {
            analyticsManager.track(
                obmedexDialogAnalytics.scheduledEvent(
                    fieldState.obmedexUntil,
                    fieldState.displayText,
                    fieldState.quickOption
                )
            )
        }
    }

    // Same precedence as send-later tracking, with the Compose marker attached to both events.
    private fun trackSnoozeAnalytics(lastState: ComposeState) {
        val fieldState = lastState.snoozeFieldState
        val source = DateTimeDialogMarker.Compose
        if (fieldState.isScheduleCleared()) {
            analyticsManager.track(SnoozeRemovedEvent(source))
            return
        }
        if (fieldState.isRescheduled()) {
            analyticsManager.track(
                obmedexDialogAnalytics.scheduledEvent(
                    fieldState.obmedexUntil,
                    fieldState.displayText,
                    fieldState.quickOption,
                    source
                )
            )
        }
    }

    private fun handleAttachmentAction(action: ComposeAction.AttachmentAction, previousState: ComposeState) {
        when (action) {
            is ComposeAction.AttachmentAction.Upload -> uploadNewAttachment(previousState, action.uri)
            is ComposeAction.AttachmentAction.Delete -> deleteAttachment(
                previousState.conversationId,
                action.attachmentId
            )

            is ComposeAction.AttachmentAction.Retry -> retryAttachmentUpload(
                previousState,
                action.attachmentId,
                action.uri
            )

            is ComposeAction.AttachmentAction.Replace -> replaceAttachment(
                previousState,
                action.attachmentId,
                action.uri
            )
        }
    }

    // Every update routed through here passes false as the second setState argument.
    private fun updateState(updateOperation: () -> ComposeState) {
        setState(updateOperation(), false)
    }

    // The domain-to-state mapping runs on the io dispatcher through flowOn, while collection and
    // setState stay in reducerScope's context. fetchRemote is stored in the retry action, so a
    // retry repeats the same local or remote mode.
    fun loadComposeData(lastState: ComposeState, fetchRemote: Boolean = true) {
        reducerScope.launch {
            getComposeData
                .load(lastState.conversationId, lastState.threadId, fetchRemote)
                .map { result -> composeStateMapper.map(result, currentState) }
                .flowOn(coroutineConfig.dispatchers.io)
                .collect { result ->
                    result.fold(
                        { failure ->
                            setState(
                                retryableErrorState(failure, RetryAction.GetComposeData(fetchRemote)) {
                                    androidResources.getString(R.string.error_unknown)
                                },
                                false
                            )
                        },
                        { newState -> setState(newState, false) }
                    )
                }
        }
    }
}
