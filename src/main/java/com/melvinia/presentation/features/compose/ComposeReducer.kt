/*
 * Drives the compose screen by routing each ComposeAction through handleEvent to a handler. A
 * handler either emits a one-shot ComposeEvent, stores a new ComposeState, or launches coroutine
 * work whose results are folded back into currentState. On creation, onCreate decides whether a
 * draft must be created or compose data loaded. It then attaches a ticker whose ticks trigger
 * background draft saves. Sending first updates the draft and publishes only from that update's
 * success callback; the publish result is mapped to an error, marked attachments or a closing
 * result. Attachment uploads, deletions and downloads keep per-attachment statuses, and the send
 * path reads those statuses to decide whether to warn.
 */
package com.melvinia.presentation.features.compose

import app.analytics.AnalyticsManager
import app.analytics.events.ScheduleRemovedEvent
import app.analytics.events.SnoozePressedEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.melvinia.common.mvi.MviReducer
import com.melvinia.data.util.LifecycleAwareTicker
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.ConversationDeleter
import com.melvinia.domain.usecase.GetConversationDetailsUseCase
import com.melvinia.domain.usecase.MessageDraftUseCase
import com.melvinia.domain.usecase.PublishMessageUseCase
import com.melvinia.domain.usecase.ConversationUpdateUseCase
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
import app.conversation.status.resolveText
import app.analytics.events.ComposeSource
import com.melvinia.domain.model.conversation.MessageDraftInfo
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.usecase.AttachmentUploadResult
import com.melvinia.domain.usecase.ComposeDataResult
import com.melvinia.domain.usecase.ComposeValidationError
import com.melvinia.domain.usecase.result.UseCaseResult
import com.melvinia.presentation.features.obmedex.ObmedexDialogState
import com.melvinia.presentation.model.BaseAddresseeUi
import app.analytics.events.SnoozeRemovedEvent
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.melvinia.android.R
import realtime.RealtimeEventHandler
import app.keys.AttachmentRepository
import app.result3.Result
import remote.ConversationsRemoteDataSource
import remote.CustomerRemoteDataSource
import app.strings.StringProvider
import obmedex.ObmedexDialogPresenter
import obmedex.ObmedexDialogEvent
import obmedex.ObmedexType
import app.snooze.state.Contact as ObmedexDialogAnalytics
import app.presentation.mapper.CustomerUiMapper
import app.presentation.mapper.UserAttachmentUiMapper

/**
 * MVI reducer for the compose screen. It turns ComposeAction into ComposeState updates and
 * one-shot ComposeEvent emissions. Network and repository work runs in coroutines, and their
 * results are written back through setState.
 */
class ComposeReducer(
    composeMode: ComposeMode,
    private val androidResources: StringProvider,
    private val attachmentsRepository: AttachmentRepository,
    private val customerRepository: CustomerRemoteDataSource,
    private val getComposeData: GetConversationDetailsUseCase,
    private val createDraftMessage: MessageDraftUseCase,
    private val updateMessage: ConversationUpdateUseCase,
    private val publishMessage: PublishMessageUseCase,
    private val deleteMessage: ConversationDeleter,
    private val removeThreadSchedule: ConversationsRemoteDataSource,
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
    private val obmedexDialogActionsDelegate: ObmedexDialogPresenter,
    private val obmedexDialogAnalytics: ObmedexDialogAnalytics,
    private val analyticsManager: AnalyticsManager,
    override val reducerName: String,
    private val coroutineConfig: CoroutineConfig
) : MviReducer<
        ComposeAction,
        ComposeState,
        ComposeEvent>(coroutineConfig) {

    // Only the compose mode is set here; every other field keeps ComposeState's defaults until
    // createDraft, loadComposeData and the other handlers replace the state through setState.
    override val initialState: ComposeState = ComposeState(
        composeMode = composeMode,
    )

    // Synchronous handlers derive the new state from previousState, the snapshot passed in with
    // the action. Coroutine callbacks mostly read currentState when they resume, so they see edits
    // made while their work ran. Toggle actions flip the flag stored in previousState, so two
    // ToggleFormatting actions in a row restore the original value.
    override fun handleEvent(action: ComposeAction, previousState: ComposeState) {
        when (action) {
            is ComposeAction.BackPressed -> handleBackPressed(previousState)
            is ComposeAction.AttachClicked -> sendEvent(ComposeEvent.OpenAttachmentPicker)

            is ComposeAction.SavedRepliesClicked -> sendEvent(
                ComposeEvent.OpenSavedReplies(
                    previousState.mailboxId,
                    previousState.conversationId,
                    previousState.customerId,
                    previousState.sourceType
                )
            )

            is ComposeAction.StatusClicked -> openStatusChooser(previousState)
            is ComposeAction.AssignClicked -> sendEvent(
                ComposeEvent.OpenChangeAssignee(previousState.mailboxId, previousState.formDataState.assignee.id)
            )

            is ComposeAction.CustomFieldsClicked -> sendEvent(ComposeEvent.OpenCustomFields(previousState.conversationId))
            is ComposeAction.ToggleFormatting -> setState(
                previousState.copy(composeBarFormattingActionsToggled = !previousState.composeBarFormattingActionsToggled)
            )

            is ComposeAction.ThreadHistoryExpandClicked -> setState(
                previousState.copy(isThreadHistoryVisible = !previousState.isThreadHistoryVisible)
            )

            is ComposeAction.SubjectChanged -> updateState { previousState.withSubject(action.subject) }
            is ComposeAction.FromSelected -> updateState { previousState.withFromSelected(action.from) }
            is ComposeAction.ReplyToSelected -> updateState { previousState.withReplyTo(action.customer) }
            is ComposeAction.StatusChanged -> updateState { previousState.withStatus(action.status) }
            is ComposeAction.AssigneeChanged -> setState(previousState.withAssignee(action.assignee))
            is ComposeAction.TagsChanged -> setState(previousState.copy(conversationTags = action.tags))
            is ComposeAction.CustomFieldsChanged -> {
                // The new custom fields are stored before the saved-message event is emitted, so
                // the state already holds them when the event arrives.
                setState(previousState.withCustomFields(action.customFields))
                sendEvent(ComposeEvent.ShowCustomFieldsSavedMessage())
            }

            is ComposeAction.IncludePhoneAttachmentsChecked -> setState(previousState.withIncludeAttachments(action.include))
            is ComposeAction.BodyChanged -> updateComposeBody(action.text, previousState)
            is ComposeAction.EmailCustomersSelected -> setRecipients(action.customers, action.emailType, previousState)
            is ComposeAction.CustomerEmailQueryChanged -> searchCustomers(action.query, action.emailType)
            is ComposeAction.FormattingOptionClicked -> sendEvent(ComposeEvent.FormatBody(action.formattingOption))
            is ComposeAction.SendClicked -> handleSendPressed(previousState)
            is ComposeAction.SendConfirmed -> send(previousState)
            is ComposeAction.ShowTags -> sendEvent(
                ComposeEvent.OpenTagsChooser(previousState.conversationId, previousState.conversationTags)
            )

            is ComposeAction.ExpandRecipientsClicked -> setState(
                previousState.copy(
                    error = ComposeError.None,
                    emailInputState = previousState.emailInputState.copy(expandCcBcc = true)
                )
            )

            is ComposeAction.AttachmentAction -> handleAttachmentAction(action, previousState)
            is ComposeAction.SavedReplySelected -> applySavedReply(action.savedReplyDetails, previousState)
            is ComposeAction.DraftDiscarded -> discardDraft(previousState)
            is ComposeAction.DraftSaved -> saveDraft(previousState)
            is ComposeAction.ThreadHistoryLinkClicked -> sendEvent(ComposeEvent.OpenExternalLink(action.link))

            is ComposeAction.Retry -> when (val retryAction = action.retryAction) {
                is RetryAction.GetComposeData -> loadComposeData(
                    previousState,
                    retryAction.refreshConversation
                )

                is RetryAction.CreateDraftMessage -> createDraft(currentState)
            }

            is ComposeAction.CharacterCountUpdate -> onCharacterCountUpdated(action.isOverLimit, previousState)
            is ComposeAction.ObmedexFieldClicked -> when (action.obmedexDialogType) {
                // Both branches only open a dialog; the time the user picks is applied later
                // through handleObmedexDialogAction.
                ObmedexType.SNOOZE -> requestSnooze()
                ObmedexType.SEND_LATER -> requestSendLater()
            }

            is ComposeAction.ComposeObmedexDialogAction -> handleObmedexDialogAction(action, previousState)
            // The remaining compose bar actions are not offered on this screen.
            else -> Unit
        }
    }

    // The load check reads currentState before any observer is attached. The ticker and realtime
    // handler are registered afterwards, so background saves can only start once the owner's
    // lifecycle scope runs.
    override fun onCreate(owner: LifecycleOwner) {
        checkIfLoadingRequired()
        registerLifecycleAwareResources(owner)
    }

    // Like the subject, from, reply-to and status edits, a body edit stores its state with false
    // as setState's second argument.
    private fun updateComposeBody(text: String, previousState: ComposeState) {
        val state = previousState.withBody(text)
        // The send button follows the state after the edit, so it is computed before that state
        // is stored.
        sendEvent(ComposeEvent.UpdateSendButtonStatus(state.canSend))
        setState(state, false)
    }

    private fun updateDraft(
        state: ComposeState,
        autoSave: Boolean = false,
        onResult: (UpdateResult) -> Unit
    ) {
        // Runs in tracker, while attachment, search and load work runs in viewModelScope.
        // When autoSave is true, failures are dropped without any error state, so background saves
        // never interrupt the user. onResult only runs for successful emissions.
        tracker.launch {
            // Each emission of the update flow is folded on its own: onResult runs once per
            // success emission, and loading or other non-result emissions are ignored by fold. A
            // failure on a non-auto save is written onto the state passed in.
            updateMessage
                .observeUpdates(updateMessageTypeMapper.map(state))
                .collect { result ->
                    result.fold<UpdateResult>(
                        { failure -> if (!autoSave) showError(state, failure) },
                        onResult
                    )
                }
        }
    }

    // Same order as updateComposeBody: the send button status comes from the new state's canSend
    // before that state is stored.
    private fun onCharacterCountUpdated(isOverLimit: Boolean, previousState: ComposeState) {
        val state = previousState.copy(isCharacterBodyCountOverLimit = isOverLimit)
        sendEvent(ComposeEvent.UpdateSendButtonStatus(state.canSend))
        setState(state, false)
    }

    // Note mode closes directly after a successful delete. Other modes close with the discarded
    // message as the result. A failed delete reports the discard error resource.
    private fun discardDraft(previousState: ComposeState) {
        // The success lambda reads composeMode from previousState, captured before the delete
        // started.
        deleteDraft(
            previousState,
            {
                sendEvent(
                    if (previousState.composeMode is ComposeMode.Note) {
                        ComposeEvent.Dismiss
                    } else {
                        ComposeEvent.ResultIntent(previousState.resources.messageDiscardedText)
                    }
                )
            },
            {
                sendEvent(
                    ComposeEvent.MessageResEvent.ResMessageFirst(R.string.compose_result_draft_error_discarding_draft)
                )
            }
        )
    }

    // The first emission adds the attachment as uploading; the finished upload turns it idle.
    private fun uploadNewAttachment(state: ComposeState, uri: String) {
        // Each upload runs in its own viewModelScope coroutine and reads currentState on every
        // emission, so concurrent uploads see each other's attachments instead of overwriting
        // them.
        viewModelScope.launch {
            uploadAttachment
                .uploadAttachment(state.conversationId.typed(), state.threadId.typed(), uri)
                .collect { result ->
                    result.fold<AttachmentUploadResult>(
                        { failure ->
                            showError(currentState, failure)
                        },
                        { upload: AttachmentUploadResult ->
                            val file = upload.attachmentFile
                            // The third argument is true while the upload reports progress and
                            // false for the finished result. The same Uploading type therefore
                            // marks the attachment in flight first and idle at the end.
                            val status = AttachmentStatus.Uploading(
                                file.threadAttachmentId,
                                file.uuid,
                                upload is AttachmentUploadResult.AttachmentUploadInProgress
                            )
                            val latest = currentState
                            setState(
                                if (latest.formDataState.attachments.any { it.uuid == file.uuid }) {
                                    latest.withAttachmentStatus(status)
                                } else {
                                    latest.withAttachment(domainToUiMapper.toAttachmentUi(file, status))
                                }
                            )
                        }
                    )
                }
        }
    }

    // Replaces the whole list of one address field. The second setState argument is true only when
    // the change flips hasUnsavedChanges. For example, if the first recipient added to an
    // unchanged draft sets the flag, true is passed; adding a second one while the flag is already
    // set passes false.
    private fun setRecipients(
        customers: List<BaseAddresseeUi>,
        emailType: EmailTypeUi,
        previousState: ComposeState
    ): ComposeState {
        val state = when (emailType) {
            EmailTypeUi.TO -> previousState.withToCustomers(customers)
            EmailTypeUi.CC -> previousState.withCcCustomers(customers)
            EmailTypeUi.BCC -> previousState.withBccCustomers(customers)
        }
        setState(state, previousState.hasUnsavedChanges != state.hasUnsavedChanges)
        return state
    }

    // Checked in order: unsaved changes ask the user first, otherwise a draft marked for deletion
    // is deleted, otherwise the screen simply closes. The dialog's boolean argument is false only
    // in Note mode.
    private fun handleBackPressed(previousState: ComposeState) {
        if (previousState.hasUnsavedDraftChanges) {
            sendEvent(
                ComposeEvent.ShowSaveDraftDialog(
                    previousState.composeMode !is ComposeMode.Note,
                    previousState.resources.exitDialogPromptText
                )
            )
            return
        }
        if (previousState.shouldDeleteDraft) {
            // Both callbacks dismiss, so a failed delete never keeps the user on the screen.
            deleteDraft(previousState, { sendEvent(ComposeEvent.Dismiss) }, { sendEvent(ComposeEvent.Dismiss) })
            return
        }
        sendEvent(ComposeEvent.Dismiss)
    }

    // This helper, showErrorMessage, showOfflineError and showError all write the error through
    // withError onto the state they are given, not onto currentState.
    private fun showErrorResource(lastState: ComposeState, messageResId: Int) {
        setState(lastState.withError(androidResources.getString(messageResId)))
    }

    private fun showErrorMessage(lastState: ComposeState, message: String) {
        setState(lastState.withError(message))
    }

    private fun showOfflineError(lastState: ComposeState) {
        setState(lastState.withError(androidResources.getString(R.string.you_are_offline)))
    }

    // Called with autoSave false for DraftSaved and with autoSave true on every ticker tick.
    fun saveDraft(previousState: ComposeState, autoSave: Boolean = false) {
        // With nothing to save, an explicit save still closes with the saved text, while an auto
        // save does nothing at all.
        if (!previousState.hasUnsavedDraftChanges) {
            if (!autoSave) {
                sendEvent(ComposeEvent.ResultIntent(previousState.resources.messageSavedText))
                return
            }
        } else {
            // A valid update stores previousState with its hash reset. For auto saves this is the
            // only visible effect, since their errors and result events are skipped.
            updateDraft(previousState, autoSave) { result ->
                if (result is UpdateResult.ValidUpdate) {
                    setState(previousState.withResetHash(), false)
                }
                if (!autoSave) {
                    // An explicit save maps each result. InvalidUpdate shows the save error and
                    // keeps the screen open. IgnoredUpdate closes without a result, and
                    // ValidUpdate closes with the saved text.
                    when (result) {
                        UpdateResult.InvalidUpdate -> setState(
                            previousState.withError(androidResources.getString(R.string.error_saving_draft))
                        )

                        UpdateResult.IgnoredUpdate -> sendEvent(ComposeEvent.Dismiss)
                        UpdateResult.ValidUpdate -> sendEvent(
                            ComposeEvent.ResultIntent(previousState.resources.messageSavedText)
                        )
                    }
                }
            }
            // The schedule removal is launched right after updateDraft's coroutine starts, so it
            // does not wait for the update result. Auto saves never remove a schedule or track its
            // removal.
            if (!autoSave && previousState.sendLaterFieldState.isScheduleCleared) {
                analyticsManager.track(ScheduleRemovedEvent.INSTANCE)
                removeSchedule(previousState.conversationId, previousState.threadId)
            }
        }
    }

    // ScrollToEnd is emitted only after the state holding the saved reply is stored.
    private fun applySavedReply(savedReplyDetails: SavedReplyDetailsUi, previousState: ComposeState) {
        setState(previousState.withSavedReply(savedReplyDetails))
        sendEvent(ComposeEvent.ScrollToEnd)
    }

    // The dialog state matching the action's type is handed to the delegate. The delegate reports
    // back through three callbacks: dismiss, a dialog event, or a new dialog state.
    private fun handleObmedexDialogAction(
        action: ComposeAction.ComposeObmedexDialogAction,
        previousState: ComposeState
    ) {
        val obmedexDialogType = action.dialogType
        val dateTimeDialogAction = action.dateTimeDialogAction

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
                        // withSnoozeCleared takes the dialog type, so clearing a send-later time
                        // goes through the same call as clearing a snooze.
                        setState(previousState.withSnoozeCleared(obmedexDialogType))
                    }

                    is ObmedexDialogEvent.TimeSelectedEvent -> {
                        applyObmedexTime(obmedexDialogType, event, previousState)
                    }
                }
            },
            { newState ->
                val obmedexState = newState as ObmedexDialogState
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

    // The bottom sheet type is stored with the current selection before the open event is
    // emitted, so the chooser has its options when it appears.
    private fun openStatusChooser(previousState: ComposeState) {
        setState(
            previousState.copy(
                bottomSheetType = ComposeBottomSheetType.StatusChooser(
                    previousState.ticketStatusOptionsWithSelection
                )
            )
        )
        sendEvent(ComposeEvent.ShowBottomSheet)
    }

    private fun showGenericError(lastViewState: ComposeState) {
        showError(lastViewState, null)
    }

    // The fallback is the unknown-error string. A null result, as passed by showGenericError,
    // always gets the fallback, because messageOf only reads FetchResult and MessageFailure
    // values.
    private fun showError(lastState: ComposeState, result: Any?) {
        val fallback = { androidResources.getString(R.string.error_unknown) }
        val message = messageOf(result, fallback)
        setState(lastState.withError(message))
    }

    // Clears the loading flag so the user can act again, then marks each returned id as Virus.
    // For example, ids {4, 9} produce two Virus statuses in one setState.
    private fun showUnsecureAttachments(unsecureAttachmentIds: Set<IdLong<ThreadAttachment>>) {
        var state = currentState.copy(isLoading = false)
        for (attachmentId in unsecureAttachmentIds) {
            state = state.withAttachmentStatus(AttachmentStatus.Virus(attachmentId))
        }
        setState(state)
    }

    // Only Deleting and Uploading statuses can block sending; a Downloading status never does,
    // even while in flight. For example, an Uploading status with inFlight true makes this true,
    // while the same attachment after its finished emission does not.
    private fun hasInFlightAttachments(lastState: ComposeState): Boolean {
        return lastState
            .formDataState
            .attachments
            .asSequence()
            .map { it.status }
            .filter { it is AttachmentStatus.Deleting || it is AttachmentStatus.Uploading }
            .any { it.inFlight }
    }

    // The ticker is added as a lifecycle observer, and its ticks are collected in the owner's
    // lifecycleScope, so collection ends with that scope. register runs first in the same
    // coroutine, so ticks are collected only after it returns.
    private fun registerLifecycleAwareResources(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(lifecycleAwareTicker)
        owner.lifecycleScope.launch {
            realtimeEventHandler.register(owner)
            // Each tick saves currentState as it is at that moment, not the state from when
            // collection started.
            lifecycleAwareTicker.ticks.collect { saveDraft(currentState, autoSave = true) }
        }
    }

    // Nothing starts while loading or while an error is shown. Recovery then goes through
    // Retry. An uninitialized identity needs a new draft first and returns early. Otherwise
    // compose data is fetched only if the mailbox is not yet initialized.
    private fun checkIfLoadingRequired() {
        val state = currentState
        if (!state.isLoading && state.error is ComposeError.None) {
            if (state.isIdentityUninitialized) {
                createDraft(state)
                return
            }
            if (!state.isMailboxInitialized) {
                loadComposeData(state)
            }
        }
    }

    // While any attachment is uploading or deleting, the send is refused and the in-flight dialog
    // text is shown; nothing is saved or published.
    private fun handleSendPressed(lastState: ComposeState) {
        if (hasInFlightAttachments(lastState)) {
            sendEvent(
                ComposeEvent.ShowAttachmentInFlightDialog(
                    androidResources.getString(R.string.compose_attachments_in_flight_message)
                )
            )
            return
        }
        // SendConfirmed calls send directly and so skips this check.
        send(lastState)
    }

    private fun requestSendLater() {
        sendEvent(ComposeEvent.DialogEvent.ShowSendLaterDialog)
    }

    // Only snooze requests are tracked here. Send-later requests emit their event without
    // analytics.
    private fun requestSnooze() {
        analyticsManager.track(SnoozePressedEvent(ComposeSource.Compose))
        sendEvent(ComposeEvent.DialogEvent.ShowSnoozeDialog)
    }

    // Snooze and send-later analytics are recorded before the publish call starts, so they are
    // tracked even if publishing then fails.
    private fun publish(state: ComposeState) {
        tracker.launch {
            trackSnoozeAnalytics(state)
            trackSendLaterAnalytics(state)
            publishMessage
                .publish(publishMessageTypeMapper.map(state))
                .collect { result ->
                    result.fold<ComposeValidationError>(
                        { failure -> showError(state, failure) },
                        { validation: ComposeValidationError -> onPublished(state, validation) }
                    )
                }
        }
    }

    // A published message comes back as CustomerNotFound and closes the screen with the published
    // message; the validation errors are shown, and unsafe attachments are marked.
    private fun onPublished(state: ComposeState, validation: ComposeValidationError) {
        // ServerError carries a set of attachment ids that showUnsecureAttachments marks. The else
        // branch covers any validation result not listed and shows the unknown-error text.
        when (validation) {
            is ComposeValidationError.CustomerNotFound ->
                sendEvent(ComposeEvent.ResultIntent(state.resources.messagePublishedText))
            is ComposeValidationError.SubjectRequired ->
                showErrorResource(state, R.string.compose_conversation_subject_required)
            is ComposeValidationError.CustomerRequired ->
                showErrorResource(state, R.string.compose_conversation_customer_required)
            is ComposeValidationError.RecipientRequired -> showErrorResource(state, R.string.compose_recipient_required)
            is ComposeValidationError.MessageRequired -> showErrorResource(state, R.string.compose_message_required)
            is ComposeValidationError.CustomFieldsMissing -> showErrorResource(state, R.string.custom_fields_missing_required)
            is ComposeValidationError.ServerError -> showUnsecureAttachments(validation.errors)
            else -> showGenericError(state)
        }
    }

    // Runs in tracker. The result of the removal call is not read, so it changes neither state nor
    // events.
    private fun removeSchedule(conversationId: IdLong<*>, threadId: IdLong<*>) {
        tracker.launch {
            removeThreadSchedule.removeThreadSchedule(conversationId.typed(), threadId.typed())
        }
    }

    // publish is launched from updateDraft's success callback, so it runs only after an update
    // result arrives. A failed update shows its error, and publish never starts.
    private fun send(lastState: ComposeState) {
        updateDraft(lastState) { publish(lastState) }
    }

    // formatObmedexTime gets the dialog state of the same type and false as its last argument. The
    // formatted text is stored together with the raw confirmed time, the cancel-on-reply flag and
    // the quick option.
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
                    when (type) {
                        ObmedexType.SNOOZE -> previousState.snoozeDialogState
                        ObmedexType.SEND_LATER -> previousState.sendLaterDialogState
                    },
                    androidResources,
                    false
                ),
                event.confirmedTime,
                event.cancelOnCustomerReply,
                event.quickOption
            )
        )
    }

    // The new draft's ids are stored, then its compose data is loaded without refreshing the
    // conversation.
    private fun createDraft(state: ComposeState) {
        // The loading flag is set on currentState before the coroutine starts, while the draft
        // request itself is mapped from the state passed in.
        setState(currentState.copy(isLoading = true), false)
        tracker.launch {
            createDraftMessage
                .draftFlow(createDraftMessageTypeMapper.map(state))
                .collect { result ->
                    result.fold<MessageDraftInfo>(
                        { failure ->
                            setState(
                                retryableErrorState(failure, RetryAction.CreateDraftMessage) {
                                    // This fallback text is used only when messageOf finds no
                                    // usable message in the failure.
                                    androidResources.getString(R.string.error_unknown)
                                },
                                false
                            )
                        },
                        { draftInfo: MessageDraftInfo ->
                            val newState = currentState.withMessageDraft(draftInfo)
                            // A draft discarded while it was being created is deleted, not loaded.
                            if (newState.shouldDeleteDraft) {
                                deleteDraft(newState, { sendEvent(ComposeEvent.Dismiss) }, { sendEvent(ComposeEvent.Dismiss) })
                                return@fold
                            }
                            // loadComposeData gets fetchRemote false, so a later load failure
                            // stores GetComposeData(false) as its retry action.
                            setState(newState, false)
                            loadComposeData(newState, false)
                        }
                    )
                }
        }
    }

    // The attachment is marked Deleting(id, true) before the call so it counts as in flight. On
    // success it is removed from state. Only MelviNiaException is caught: the status is reset to
    // not in flight and a generic error is shown. Other exceptions are not handled here.
    private fun deleteAttachment(conversationId: IdLong<*>, attachmentId: IdLong<ThreadAttachment>) {
        viewModelScope.launch {
            try {
                setState(currentState.withAttachmentStatus(AttachmentStatus.Deleting(attachmentId, true)))

                attachmentsRepository.delete(conversationId.typed(), attachmentId)

                setState(currentState.withoutAttachment(attachmentId))
            } catch (e: MelviNiaException) {
                setState(currentState.withAttachmentStatus(AttachmentStatus.Deleting(attachmentId, false)))

                showGenericError(currentState)
            }
        }
    }

    // Suggestions for one address field; a failed search shows none.
    private fun searchCustomers(query: String, emailType: EmailTypeUi) {
        // The loading event is sent inside the same coroutine, so it always precedes the
        // suggestions or the hide event for that field. Each customer may map to several
        // addressees, which flatMap joins into one list.
        viewModelScope.launch {
            sendEvent(ComposeEvent.ShowCustomerEmailSuggestionsLoading(emailType))
            try {
                val suggestions = customerRepository.searchCustomers(query)
                    .flatMap { customerUiMapper.toCustomerAddresseeUis(it) }
                sendEvent(ComposeEvent.ShowCustomerEmailSuggestions(emailType, suggestions))
            } catch (e: MelviNiaException) {
                sendEvent(ComposeEvent.HideCustomerEmailSuggestionsLoading(emailType))
            }
        }
    }

    // onStart runs before the delete request emits. It stores the passed state with isLoading and
    // shouldDeleteDraft set, which is the flag createDraft checks on a newly created draft. Any
    // failure calls onError and any success calls onSuccess; callers choose whether both simply
    // dismiss.
    private fun deleteDraft(state: ComposeState, onSuccess: () -> Unit, onError: () -> Unit) {
        tracker.launch {
            deleteMessage.delete(deleteMessageTypeMapper.map(state))
                .onStart { setState(state.copy(isLoading = true, shouldDeleteDraft = true), false) }
                .collect { result ->
                    result.fold<Any?>({ onError() }, { _: Any? -> onSuccess() })
                }
        }
    }

    // Builds an error state from currentState. A failure that is not retryable stores a null
    // retry action, so no retry is offered.
    private fun retryableErrorState(
        result: Any,
        retryAction: RetryAction,
        defaultErrorMessage: () -> String
    ): ComposeState {
        // A result that is neither FetchResult.Failure nor UseCaseResult.Failure counts as
        // retryable. For example, a UseCaseResult.Failure with isRetryable false gets a
        // full-screen error with no retry action, while any other value keeps the given action.
        val state = currentState
        val message = messageOf(result, defaultErrorMessage)
        val canRetry = when (result) {
            is FetchResult.Failure -> result.isRetryable
            is UseCaseResult.Failure -> result.isRetryable
            else -> true
        }
        return state.withFullScreenError(message, if (canRetry) retryAction else null)
    }

    private fun dismissObmedexDialog() {
        sendEvent(ComposeEvent.DialogEvent.DismissDialog)
    }

    // A cleared schedule records only the removal event and returns. A rescheduled field records
    // the scheduled event, and an untouched field records nothing. An explicit saveDraft with a
    // cleared schedule tracks ScheduleRemovedEvent on its own path.
    private fun trackSendLaterAnalytics(lastState: ComposeState) {
        val fieldState = lastState.sendLaterFieldState
        if (fieldState.isScheduleCleared) {
            analyticsManager.track(ScheduleRemovedEvent.INSTANCE)
            return
        }
        if (fieldState.isRescheduled) {
            analyticsManager.track(
                obmedexDialogAnalytics.scheduledEvent(
                    fieldState.hasOriginalSelectedTime,
                    fieldState.cancelOnCustomerReply,
                    fieldState.quickOption
                )
            )
        }
    }

    // Same precedence as send-later tracking, with the Compose source attached to both events.
    private fun trackSnoozeAnalytics(lastState: ComposeState) {
        val fieldState = lastState.snoozeFieldState
        val source = ComposeSource.Compose
        if (fieldState.isScheduleCleared) {
            analyticsManager.track(SnoozeRemovedEvent(source))
            return
        }
        if (fieldState.isRescheduled) {
            analyticsManager.track(
                obmedexDialogAnalytics.scheduledEvent(
                    fieldState.hasOriginalSelectedTime,
                    fieldState.cancelOnCustomerReply,
                    fieldState.quickOption,
                    source
                )
            )
        }
    }

    // Draft attachments go through downloadAttachment, which tracks a Downloading status.
    // Thread-history attachments go through onDownloadAttachment, which changes no status and only
    // reports failure or opens the file.
    private fun handleAttachmentAction(action: ComposeAction.AttachmentAction, previousState: ComposeState) {
        when (action) {
            is ComposeAction.AttachmentAction.AttachmentSelected -> uploadNewAttachment(previousState, action.fileUri)
            is ComposeAction.AttachmentAction.AttachmentDeleted -> deleteAttachment(
                previousState.conversationId,
                action.attachmentId.typed()
            )

            is ComposeAction.AttachmentAction.AttachmentClicked ->
                downloadAttachment(previousState.conversationId, action.attachmentId, action.filename)
            is ComposeAction.AttachmentAction.ThreadHistoryAttachmentClicked ->
                onDownloadAttachment(previousState.conversationId, action.attachmentId, action.filename)
        }
    }

    // Failures are written onto the state captured before launching, while Downloading statuses
    // are written onto currentState. Unknown failures show the offline text and Error failures the
    // generic text. Loading marks the attachment in flight, and success clears that mark before
    // OpenAttachment; other results change nothing.
    fun downloadAttachment(conversationId: IdLong<*>, attachmentId: IdLong<*>, filename: String) {
        val composeState = currentState
        viewModelScope.launch {
            attachmentsRepository.observeDownload(conversationId.typed(), attachmentId.typed(), filename).collect { result ->
                when (result) {
                    is Result.Failure.Unknown -> showOfflineError(composeState)

                    is Result.Failure.Error -> showGenericError(composeState)

                    is Result.Loading -> setState(
                        currentState.withAttachmentStatus(AttachmentStatus.Downloading(attachmentId.typed(), true))
                    )

                    is Result.Success -> {
                        setState(
                            currentState.withAttachmentStatus(AttachmentStatus.Downloading(attachmentId.typed(), false))
                        )
                        sendEvent(ComposeEvent.OpenAttachment(result.value))
                    }

                    else -> Unit
                }
            }
        }
    }

    // Every Result.Failure subtype gets the same download-failed text on the captured state, and
    // loading emissions change nothing.
    fun onDownloadAttachment(conversationId: IdLong<*>, attachmentId: IdLong<*>, filename: String) {
        val composeState = currentState
        viewModelScope.launch {
            attachmentsRepository.observeDownload(conversationId.typed(), attachmentId.typed(), filename).collect { result ->
                when (result) {
                    is Result.Failure -> {
                        showErrorMessage(
                            composeState,
                            androidResources.getString(R.string.download_failed)
                        )
                    }

                    is Result.Success -> {
                        sendEvent(ComposeEvent.OpenAttachment(result.value))
                    }

                    else -> Unit
                }
            }
        }
    }

    // The operation runs at once on the caller's thread. Its result is stored with false as the
    // second argument; the subject, from, reply-to and status edits use this path.
    private fun updateState(updateOperation: () -> ComposeState) {
        setState(updateOperation(), false)
    }

    // The flow runs on the io dispatcher through flowOn, while collection and setState stay in
    // viewModelScope's context. The refresh flag is stored in the retry action, so a retry
    // repeats the same local or remote mode.
    fun loadComposeData(lastState: ComposeState, fetchRemote: Boolean = true) {
        // Each emission is folded. A failure replaces the state with a full-screen error, and a
        // success rebuilds the state from the loaded data and currentState, so the mapper sees
        // edits made while loading.
        viewModelScope.launch {
            getComposeData
                .loadConversationDetails(lastState.conversationId.typed(), lastState.threadId.typed(), fetchRemote)
                .flowOn(coroutineConfig.dispatchers.io)
                .collect { result ->
                    result.fold<ComposeDataResult>(
                        { failure ->
                            setState(
                                retryableErrorState(failure, RetryAction.GetComposeData(fetchRemote)) {
                                    androidResources.getString(R.string.error_unknown)
                                },
                                false
                            )
                        },
                        { composeData: ComposeDataResult ->
                            setState(composeStateMapper.buildComposeState(composeData, currentState), false)
                        }
                    )
                }
        }
    }

    // The use-case flows emit FetchResult or UseCaseResult values: a success hands on its value,
    // a failure itself; loading and empty emissions change nothing.
    @Suppress("UNCHECKED_CAST")
    private inline fun <T> Any?.fold(onFailure: (Any) -> Unit, onSuccess: (T) -> Unit) {
        // The cast to T is unchecked and erased, so a success holding another type fails only
        // where the value is used as T. Failures are passed whole, so messageOf and
        // retryableErrorState can read their text and isRetryable.
        when (this) {
            is FetchResult.Success -> onSuccess(result as T)
            is UseCaseResult.Success<*> -> onSuccess(data as T)
            is FetchResult.Failure, is UseCaseResult.Failure -> onFailure(this)
            else -> Unit
        }
    }

    // FetchResult values resolve their own text with the fallback. A MessageFailure uses its
    // message only when it is visible and not blank; for example, a visible message of only spaces
    // still falls back. Every other value, null included, gets the fallback.
    private fun messageOf(result: Any?, fallback: () -> String): String = when (result) {
        is FetchResult -> result.resolveText(fallback)
        is UseCaseResult.Failure.MessageFailure -> result.message.takeIf { result.isMessageVisible && it.isNotBlank() } ?: fallback()
        else -> fallback()
    }

    // The state keeps its ids untyped; the use cases take them typed by entity.
    @Suppress("UNCHECKED_CAST")
    private fun <T> IdLong<*>.typed(): IdLong<T> = this as IdLong<T>
}
