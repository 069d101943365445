/*
 * Routes each FetchResult from a flow to the compose screen. Offline failures, loading and other
 * failures become reducer calls on the state captured at construction. Success values go to the
 * supplied handler. The silent flag drops every non-success reaction, so the same fetch can run
 * without changing what the screen shows.
 */
package com.melvinia.presentation.features.compose

import kotlinx.coroutines.flow.FlowCollector
import app.conversation.status.FetchResult
import app.conversation.status.FetchResult.Failure
import app.conversation.status.FetchResult.Loading
import app.conversation.status.FetchResult.Success

internal class ActionResultCollector(
  private val silent: Boolean,
  private val reducer: ComposeReducer,
  private val state: ComposeState,
  private val handler: (Any?) -> Unit
) : FlowCollector<FetchResult> {

  override suspend fun emit(value: FetchResult) = handleAction(value)

  // When silent, only successful results are passed on; everything else is ignored
  private suspend fun handleAction(action: FetchResult) {
    when {
      // The offline check comes before the final else, so an offline failure gets its own message
      // instead of the general result error.
      action is Failure.OfflineFailure -> {
        if (!silent) {
          reducer.onOfflineError(state)
        }
      }

      action is Loading -> {
        if (!silent) {
          reducer.updateState(state.withLoading())
        }
      }

      action is Success -> {
        // The value reaches the handler whether or not the collector is silent, typed only as
        // Any?.
        handler.invoke(action.value)
      }

      else -> {
        if (!silent) {
          reducer.onResultError(state, action)
        }
      }
    }
  }
}
