/*
 * Coroutine exception handler for ComposeReplyReducer's scope: it logs any exception that escapes
 * an upload or send coroutine and posts it to that reducer as a ViewState.Error.
 * AttachmentUploadException is caught inside uploadAttachment and becomes an event instead.
 */
package com.melvinia.beacon.internal.presentation.ui.reply

import com.melvinia.beacon.internal.presentation.mvi.legacy.ViewState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import log.Logger

class ReplyExceptionHandler(
  private val reducer: ComposeReplyReducer
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    Logger.error(exception, "BeaconComposeReplyReducer CoroutineExceptionHandler Caught $exception")
    reducer.postViewState(ViewState.Error(exception))
  }
}
