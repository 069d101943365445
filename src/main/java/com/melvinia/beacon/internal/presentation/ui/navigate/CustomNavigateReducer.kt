/*
 * Turns each NavigateAction.Navigate into a coroutine that calls the navigate use case on
 * ioContext and maps its result back on uiContext. Navigated, Unavailable, Failed and Message
 * results go out as one-off events, while Ignored and Error become view states. The coroutines run
 * in GlobalScope plus a NavigateExceptionHandler built from this reducer. As a result, an
 * exception thrown by the use case ends up in that handler and not with the caller of
 * handleAction.
 */
package com.melvinia.beacon.internal.presentation.ui.navigate

import actions.NavigateAction
import com.melvinia.beacon.internal.core.model.BeaconScreenSelector
import com.melvinia.beacon.internal.presentation.mvi.legacy.BaseBeaconViewStateReducer
import com.melvinia.beacon.internal.presentation.mvi.legacy.ViewState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import mvi.Action
import navigation.NavigateUseCase

class CustomNavigateReducer(
  private val customNavigateUseCase: NavigateUseCase,
  private val uiContext: CoroutineContext = Dispatchers.Main,
  private val ioContext: CoroutineContext = Dispatchers.IO
) : BaseBeaconViewStateReducer() {

  private val exceptionHandler = NavigateExceptionHandler(this)
  private val scope = GlobalScope + exceptionHandler

  private fun navigate(beaconScreenSelector: BeaconScreenSelector, tag: String) {
    scope.launch(uiContext) {
      // withContext suspends the UI coroutine until the use case returns, so the when below runs
      // back on uiContext.
      val result = withContext(ioContext) { customNavigateUseCase.navigate(beaconScreenSelector, tag) }
      when (result) {
        is NavigateUseCase.Result.Navigated -> sendEvent(NavigateEvent.Navigated)
        NavigateUseCase.Result.Unavailable -> sendEvent(NavigateEvent.Unavailable)
        NavigateUseCase.Result.Failed -> sendEvent(NavigateEvent.Failed)
        is NavigateUseCase.Result.Message -> sendEvent(NavigateEvent.Message(result.message))
        // Ignored is the only non-error outcome that sets a view state instead of sending an
        // event.
        NavigateUseCase.Result.Ignored -> applyViewState(NavigateViewState.Handled)
        is NavigateUseCase.Result.Error -> applyViewState(ViewState.Error(result.throwable))
      }
    }
  }

  override fun handleAction(
    action: Action,
    previousState: ViewState
  ) {
    // Actions other than Navigate pass through with no effect.
    when (action) {
      is NavigateAction.Navigate -> navigate(action.selector, action.tag)
    }
  }
}
