/*
 * Coroutine exception handler for CustomNavigateReducer's scope: it logs any exception that
 * escapes a navigate coroutine and posts it to that reducer as a ViewState.Error, so the view sees
 * the failure.
 */
package com.melvinia.beacon.internal.presentation.ui.navigate

import com.melvinia.beacon.internal.presentation.mvi.legacy.ViewState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import log.Logger

class NavigateExceptionHandler(
  private val reducer: CustomNavigateReducer
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    Logger.error(exception, "CoRoutineExceptionHandler Caught $exception")
    reducer.postViewState(ViewState.Error(exception))
  }
}
