/*
 * Drives the saved-replies screen: it turns actions and lifecycle creation into new states and
 * one-shot effects. On first creation it loads the mailbox's saved replies as a stream and maps
 * each result into a list, loading, offline, error or empty state. FilterQuery narrows the loaded
 * items by name, so it only matches something once the load has filled them in. ShowDetails
 * collects the detail flow from SendSavedReplyUseCase and emits a ShowDetails effect on success.
 */
package com.melvinia.presentation.features.compose.savedreplies

import androidx.lifecycle.LifecycleOwner
import com.melvinia.common.mvi.MviReducer
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.usecase.SendSavedReplyUseCase
import com.melvinia.presentation.features.compose.model.SavedReplyDetailsUi
import com.melvinia.presentation.features.compose.model.SavedReplyUi
import com.melvinia.presentation.features.compose.model.toUi
import mvi.viewmodel.CoroutineConfig
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.melvinia.android.R
import app.keys.SavedReplyKeyHolder
import app.result3.Result
import app.strings.StringProvider

class SavedRepliesReducer(
  private val mailboxId: IdLong<Mailbox>,
  private val conversationId: IdLong<Conversation>,
  private val customerId: IdLong<Customer>,
  private val sourceType: TicketSourceType?,
  private val savedRepliesRepository: SavedReplyKeyHolder,
  private val androidResources: StringProvider,
  private val selectedSavedReply: SendSavedReplyUseCase,
  override val reducerName: String,
  private val coroutineConfig: CoroutineConfig
) : MviReducer<SavedRepliesAction, SavedRepliesState, SavedRepliesEffect>(coroutineConfig) {

  /**
   * onCreate compares the current state against this value to tell whether anything has been
   * loaded yet.
   */
  override val initialState = SavedRepliesState()

  override fun handleEvent(
    action: SavedRepliesAction,
    previousState: SavedRepliesState
  ) = when (action) {
    is SavedRepliesAction.ShowDetails -> loadSavedReplyDetails(
      id = action.id,
      state = previousState
    )
    is SavedRepliesAction.FilterQuery -> filterSavedReplies(
      query = action.query,
      previousState = previousState
    )
  }

  override fun onCreate(owner: LifecycleOwner) {
    val state = state
    // A state that has already moved on from the initial one skips the load, so a later onCreate
    // on the same reducer does not start a second stream.
    if (state == initialState) {
      loadInitialSavedReplies(state)
    }
  }

  private fun filterSavedReplies(
    query: String,
    previousState: SavedRepliesState
  ) {
    // Items are null before loading, so filtering then yields an empty list. An empty query keeps
    // every item, because contains("") is always true, and "re" keeps both "Refund" and "Store".
    val items = previousState.items ?: listOf()
    val filteredItems = items.filter { it.name.contains(query, ignoreCase = true) }
    updateState(
      previousState.copy(
        query = query,
        filteredItems = filteredItems
      )
    )
  }

  private fun loadInitialSavedReplies(state: SavedRepliesState) {
    viewModelScope.launch {
      // The stream can emit several times, and each emission replaces the whole state through
      // updateState.
      savedRepliesRepository.primaryKey.stream(mailboxId, refresh = true)
        .map {
          when (it) {
            is Result.Success -> {
              val savedRepliesUi = it.value.toUi()
              Result.Success(savedRepliesUi)
            }
            // Only Success carries a value, so the other results keep their meaning.
            else -> it as Result<List<SavedReplyUi>>
          }
        }
        .map {
          // Every state here is built from the snapshot passed in at onCreate, not from the latest
          // state.
          when (it) {
            is Result.Loading -> state.withLoading()
            is Result.Failure.Unknown -> state.withOffline()
            is Result.Failure.Error -> state.withError(it.message)
            is Result.Idle -> state.withEmpty(androidResources.getString(R.string.empty_saved_replies)) // Empty
            is Result.Success -> state.withItems(items = it.value)
          }
        }
        .flowOn(coroutineConfig.dispatchers.io)
        .collect { updateState(it) }
    }
  }

  private fun loadSavedReplyDetails(
    id: IdLong<*>,
    state: SavedRepliesState
  ) {
    viewModelScope.launch {
      selectedSavedReply.sendSavedReply(id, mailboxId, customerId, conversationId, sourceType)
        .map {
          when (it) {
            is Result.Success -> {
              val detailsUi = it.value.toUi()
              Result.Success(detailsUi)
            }
            else -> it as Result<SavedReplyDetailsUi>
          }
        }
        .collect {
          // As with the list, each state is built from the state captured when the action arrived.
          when (it) {
            is Result.Loading -> updateState(state.withLoading())
            is Result.Failure.Unknown -> updateState(state.withOffline())
            is Result.Failure.Error -> updateState(state.withError(it.message))
            is Result.Idle -> updateState(state.withError(androidResources.getString(R.string.error_unknown)))
            is Result.Success -> {
              // Puts back the captured state, clearing any loading or error, before the details go
              // out as a one-shot effect.
              updateState(state)
              sendEvent(SavedRepliesEffect.ShowDetails(savedReplyDetails = it.value))
            }
          }
        }
    }
  }
}
