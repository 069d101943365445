package com.melvinia.presentation.features.compose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.melvinia.common.mvi.MviReducer
import com.melvinia.domain.model.conversation.MessageDraftInfo
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.ComposeDataResult
import com.melvinia.domain.usecase.DeleteOutcome
import com.melvinia.presentation.features.compose.attachments.AttachmentStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import net.melvinia.android.R
import app.result3.Result
import com.melvinia.domain.usecase.result.UseCaseResult

class ComposeReducer(
    private val scope: CoroutineScope,
    private val getMessageDraft: GetMessageDraft,
    private val getComposeData: GetComposeData,
    private val saveMessageDraft: SaveMessageDraft,
    private val deleteMessageDraft: DeleteMessageDraft,
    private val getComposeStateMapper: GetComposeStateMapper,
    private val getDownloadableAttachment: GetDownloadableAttachment,
    private val androidResources: AndroidResources,
    private val lifecycleAwareTicker: LifecycleAwareTicker,
    private val composeDataLoadListener: ComposeDataLoadListener
) : MviReducer<ComposeState, ComposeEffect>() {

    @Suppress("UNCHECKED_CAST")
    fun createDraftMessage() {
        scope.launch {
            getMessageDraft(state)
                .map { result ->
                    if (result is UseCaseResult.Success) {
                        val info: MessageDraftInfo = result.data
                        var newState: ComposeState? = state.withDraftInfo(info)
                        // A draft that should be discarded is not emitted further
                        if (newState!!.shouldDiscardDraft) {
                            // discardDraft starts its own coroutine, so the delete runs alongside
                            // this flow. Mapping to Success(null) makes the collector skip both
                            // the state update and loadComposeData.
                            discardDraft(newState)
                            newState = null
                        }
                        UseCaseResult.Success(newState)
                    } else {
                        // The cast only changes the declared data type; non-Success results are
                        // forwarded unchanged.
                        result as UseCaseResult<ComposeState?>
                    }
                }
                .collect { result ->
                    when (result) {
                        is UseCaseResult.Failure.Offline -> updateState(
                            errorStateFor(result, RetryAction.CreateDraftMessage) {
                                androidResources.get(R.string.you_are_offline)
                            }
                        )

                        is UseCaseResult.Loading -> updateState(state.copy(isLoading = true))

                        is UseCaseResult.Success -> {
                            val newState = result.data
                            if (newState != null) {
                                updateState(newState, false)
                                // Loads with the just-built state and without refreshing the
                                // conversation.
                                loadComposeData(newState, false)
                            }
                        }

                        else -> updateState(
                            errorStateFor(result, RetryAction.CreateDraftMessage) {
                                androidResources.get(R.string.error_unknown)
                            }
                        )
                    }
                }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun loadComposeData(composeState: ComposeState, refreshConversation: Boolean) {
        scope.launch {
            getComposeData(composeState, refreshConversation)
                .map { result ->
                    if (result is UseCaseResult.Success) {
                        val composeData: ComposeDataResult = result.data
                        // The mapper merges into the current state at emission time, not into
                        // composeState, so edits made while the load ran are kept.
                        UseCaseResult.Success(getComposeStateMapper.map(composeData, state))
                    } else {
                        result as UseCaseResult<ComposeState>
                    }
                }
                .collect { result ->
                    val newState = when (result) {
                        is UseCaseResult.Failure.Offline ->
                            errorStateFor(result, RetryAction.GetComposeData(refreshConversation)) {
                                androidResources.get(R.string.you_are_offline)
                            }

                        is UseCaseResult.Loading -> state.copy(isLoading = true)

                        is UseCaseResult.Success -> {
                            // The listener is told before the loaded state is applied.
                            composeDataLoadListener.onLoaded()
                            result.data
                        }

                        else ->
                            errorStateFor(result, RetryAction.GetComposeData(refreshConversation)) {
                                androidResources.get(R.string.error_unknown)
                            }
                    }
                    updateState(newState)
                }
        }
    }

    fun deleteDraft(composeState: ComposeState, onRejected: () -> Unit, onCompleted: () -> Unit) {
        scope.launch {
            deleteMessageDraft(composeState.createDraftInfo())
                .onStart {
                    // Runs before the use case emits anything, so shouldDeleteDraft is set from
                    // the state passed in, even if deleting then fails.
                    updateState(composeState.copy(shouldDeleteDraft = true), false)
                }
                .collect { result ->
                    when (result) {
                        is UseCaseResult.Loading -> updateState(state.withLoading())

                        is UseCaseResult.Success -> when (result.data) {
                            DeleteOutcome.Rejected -> onRejected()
                            DeleteOutcome.Completed -> onCompleted()
                        }

                        else -> onRejected()
                    }
                }
        }
    }

    fun repeatOnLifecycleCreated(owner: LifecycleOwner) {
        scope.launch {
            // Suspends until the owner is destroyed. Ticks are collected only while at least
            // CREATED, and collection restarts each time that state is reached again.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Every tick of the ticker saves the current draft automatically
                lifecycleAwareTicker.ticks.collect {
                    // Reads the state at each tick, so every save holds the latest edits rather
                    // than the state when collection began.
                    saveDraft(state, true)
                }
            }
        }
    }

    fun saveDraft(composeState: ComposeState, isAutoSave: Boolean) {
        // Runs on the caller's thread and does not change the state.
        saveMessageDraft(composeState, isAutoSave)
    }

    fun downloadAttachment(attachmentId: IdLong<*>) {
        // This snapshot is taken at call time; the error handlers below rebuild from it and
        // overwrite changes made during the download. Loading and Success build on the current
        // state instead.
        val composeState = state
        scope.launch {
            getDownloadableAttachment(attachmentId).collect { result ->
                when (result) {
                    is Result.Failure.Unknown -> onOfflineError(composeState)

                    is Result.Failure.Error -> onGenericError(composeState)

                    is Result.Loading -> updateState(
                        state.withAttachmentStatus(AttachmentStatus.Downloading(attachmentId, true))
                    )

                    is Result.Success -> {
                        updateState(
                            state.withAttachmentStatus(AttachmentStatus.Downloading(attachmentId, false))
                        )
                        sendEvent(ComposeEffect.FileUri(result.value))
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Unlike downloadAttachment, this sets no Downloading status, and every failure shows the same
     * download-failed text.
     */
    fun onDownloadAttachment(attachmentId: IdLong<*>) {
        val composeState = state
        scope.launch {
            getDownloadableAttachment(attachmentId).collect { result ->
                when (result) {
                    is Result.Failure -> {
                        onShowErrorText(
                            composeState,
                            androidResources.get(R.string.download_failed)
                        )
                    }

                    is Result.Success -> {
                        sendEvent(ComposeEffect.FileUri(result.value))
                    }

                    else -> Unit
                }
            }
        }
    }

    private fun discardDraft(composeState: ComposeState) {
        // Both outcomes only close the dialog.
        deleteDraft(composeState, onRejected = ::dismissDialog, onCompleted = ::dismissDialog)
    }

    private fun dismissDialog() {
        updateState(state.copy(dialog = null))
    }

    private fun errorStateFor(
        result: UseCaseResult<*>,
        retryAction: RetryAction,
        errorMessage: () -> String
    ): ComposeState {
        // Builds on the current state, so fields other than these three are kept.
        return state.copy(
            isLoading = false,
            errorMessage = errorMessage(),
            retryAction = retryAction
        )
    }

    private fun onOfflineError(composeState: ComposeState) {
        // hasErrored is cleared but errorMessage is kept from the snapshot.
        updateState(
            composeState.copy(
                isOffline = true,
                hasErrored = false,
                isLoading = false
            )
        )
    }

    private fun onGenericError(composeState: ComposeState) {
        updateState(
            composeState.copy(
                isOffline = false,
                isLoading = false,
                hasErrored = true,
                errorMessage = androidResources.get(R.string.error_unknown)
            )
        )
    }

    private fun onShowErrorText(composeState: ComposeState, errorMessage: String) {
        updateState(
            composeState.copy(
                errorMessage = errorMessage,
                isLoading = false
            )
        )
    }
}
