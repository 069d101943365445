/*
 * Loads a conversation's custom fields into an editable state, applies field edits and saves them
 * through the update use case. onCreate starts collecting the repository stream only when the
 * state holds no loaded fields yet, and each loading, success or failure result becomes a new
 * state. Edits change only customFields while originalCustomFields keeps the loaded values, so
 * hasChanges tells whether there is anything to save. SaveRequested closes at once when nothing
 * changed; otherwise the use case's statuses map to loading, an error message, or PropagateResult
 * followed by Closed.
 */
package com.melvinia.presentation.features.compose.customfields

import androidx.lifecycle.LifecycleOwner
import app.conversation.status.FetchResult
import app.keys.ConversationsRepository
import app.presentation.mapper.CustomFieldUiMapper
import app.result3.Result
import app.strings.StringProvider
import com.melvinia.common.mvi.MviReducer
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.UpdateCustomFieldsUseCase
import com.melvinia.presentation.features.compose.model.CustomFieldUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mvi.viewmodel.CoroutineConfig
import net.melvinia.android.R

class ConversationCustomFieldsReducer(
  conversationId: IdLong<Conversation>,
  private val androidResources: StringProvider,
  private val saveConversationCustomFields: UpdateCustomFieldsUseCase,
  private val conversationsRepository: ConversationsRepository,
  private val customFieldUiMapper: CustomFieldUiMapper,
  override val reducerName: String,
  coroutineConfig: CoroutineConfig
) : MviReducer<ConversationCustomFieldsAction, ConversationCustomFieldsState, ConversationCustomFieldsEvent>(
  coroutineConfig
) {

  override val initialState = ConversationCustomFieldsState(conversationId)

  /**
   * Built lazily on the first observation and reused afterwards, so the repository stream is
   * created once per reducer.
   */
  private val conversationFlow by lazy { createConversationFlow(conversationId, coroutineConfig) }

  override fun reduce(
    action: ConversationCustomFieldsAction,
    previousState: ConversationCustomFieldsState
  ) {
    when (action) {
      is ConversationCustomFieldsAction.CustomFieldUpdated -> {
        // The edit also clears any error message but leaves originalCustomFields untouched, which
        // is what hasChanges compares against.
        updateState(
          previousState.withCustomFieldValue(
            action.customField.id,
            action.customField.value
          ),
          false
        )
      }
      is ConversationCustomFieldsAction.SaveRequested -> {
        saveCustomFields(previousState)
      }
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    // A conversation with zero custom fields gives an empty original list, so this check passes
    // again on every onCreate and observation restarts.
    if (!state.hasOriginalCustomFields()) {
      // Each emission builds on the current state, not this snapshot.
      observeConversation(state)
    }
  }

  private fun createConversationFlow(
    conversationId: IdLong<Conversation>,
    coroutineConfig: CoroutineConfig
  ): Flow<Result<List<CustomFieldUi>>> {
    // Non-success results are passed through unchanged. Because distinctUntilChanged comes after
    // the mapping, a repeated equal field list causes no new state update.
    return conversationsRepository.getMessageStore()
      .stream(conversationId, refresh = false)
      .map {
        when (it) {
          is Result.Success -> Result.Success(customFieldUiMapper.toUiList(it.value.customFields))
          else -> it as Result<List<CustomFieldUi>>
        }
      }
      .flowOn(coroutineConfig.dispatchers.io)
      .distinctUntilChanged()
  }

  private fun observeConversation(state: ConversationCustomFieldsState) {
    viewModelScope.launch {
      conversationFlow
        .collect { handleLoadResult(it, this@ConversationCustomFieldsReducer.state) }
    }
  }

  private fun handleLoadResult(
    result: Result<List<CustomFieldUi>>,
    viewState: ConversationCustomFieldsState
  ) {
    // A Success replaces both the original and edited lists, so any unsaved edits are dropped
    // whenever the stream emits a new field list.
    when (result) {
      is Result.Loading -> updateState(viewState.withLoading())
      is Result.Success -> updateState(viewState.withCustomFields(result.value))
      is Result.Failure.Unknown -> showOfflineError(viewState)
      else -> showUnknownError(viewState)
    }
  }

  private fun saveCustomFields(viewState: ConversationCustomFieldsState) {
    // Lists are compared by equality, so editing a field and then restoring its old value counts
    // as no change and closes without saving.
    if (!viewState.hasChanges()) {
      sendEvent(ConversationCustomFieldsEvent.Closed)
      return
    }

    // viewState is the snapshot taken when saving was requested. Every status builds on that
    // snapshot, so edits made while the save runs are overwritten by the next status update.
    tracker.launch {
      saveConversationCustomFields.updateCustomFields(
        viewState.conversationId,
        customFieldUiMapper.toDomainList(viewState.customFields)
      ).collect { handleSaveStatus(it, viewState) }
    }
  }

  private fun handleSaveStatus(
    status: FetchResult,
    viewState: ConversationCustomFieldsState
  ) {
    when (status) {
      is FetchResult.Loading -> updateState(viewState.withLoading())
      is FetchResult.Success -> showSaveResult(viewState, status.result as UpdateCustomFieldsUseCase.CustomFieldsUpdateState)
      is FetchResult.Failure.MessageFailure -> updateState(viewState.withErrorMessage(status.message))
      is FetchResult.Failure.OfflineFailure -> showOfflineError(viewState)
      else -> showUnknownError(viewState)
    }
  }

  private fun showSaveResult(
    viewState: ConversationCustomFieldsState,
    result: UpdateCustomFieldsUseCase.CustomFieldsUpdateState
  ) {
    // Missing required fields keep the screen open with an error. A successful update emits its
    // events instead of changing state.
    when (result) {
      UpdateCustomFieldsUseCase.CustomFieldsUpdateState.MissingFieldsState -> {
        updateState(
          viewState.withErrorMessage(
            androidResources.getString(R.string.custom_fields_missing_required)
          )
        )
      }
      UpdateCustomFieldsUseCase.CustomFieldsUpdateState.UpdatedState -> {
        // PropagateResult is sent before Closed, so the receiver gets the saved fields before the
        // screen closes.
        sendEvent(ConversationCustomFieldsEvent.PropagateResult(viewState.customFields))
        sendEvent(ConversationCustomFieldsEvent.Closed)
      }
    }
  }

  private fun showOfflineError(viewState: ConversationCustomFieldsState) {
    updateState(
      viewState.withErrorMessage(
        androidResources.getString(R.string.you_are_offline)
      )
    )
  }

  private fun showUnknownError(viewState: ConversationCustomFieldsState) {
    updateState(
      viewState.withErrorMessage(
        androidResources.getString(R.string.error_unknown)
      )
    )
  }
}
