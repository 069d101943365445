/*
 * Polls the message-count use case on a background coroutine, waiting waitPeriodInMilli (30000 ms
 * by default) between checks and calling the stored refresh callback after each successful one. If
 * the chat error handler treats a failure as a missing chat, the loop stops itself. Other failures
 * are logged and retried next period, and stop cancels the loop.
 */
package com.melvinia.beacon.internal.data.realtime

import com.melvinia.beacon.internal.data.remote.chat.ChatErrorHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import usecase.MessageCountCheckerUseCase

/*
Responsibility:

1) periodically check if you have new messages and refresh the pusher connection.
2) if the chat turns out to be missing, stop the timer to prevent further api calls
 */

internal class MessageCountChecker(
    private val messageCountCheckerUseCase: MessageCountCheckerUseCase,
    private val chatErrorHandler: ChatErrorHandler,
    ioContext: CoroutineContext = Dispatchers.IO,
    private var timer: Job = Job(),
    private val waitPeriodInMilli: Long = 30000L
) {
    /**
     * Logs, rather than rethrows, any exception escaping the polling coroutine.
     */
    private val logExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        timber.log.Timber.e(throwable, "MessageCountChecker Coroutine ExceptionHandler Caught $throwable")
    }

    private val backgroundScope = CoroutineScope(ioContext + logExceptionHandler)
    private var pusherRefreshCallback: () -> Unit = {}

    private suspend fun recursiveMessageCountCheck() {
        try {
            messageCountCheckerUseCase()
            pusherRefreshCallback()
        } catch (throwable: Throwable) {
            if (chatErrorHandler.handleChatMissingOrIgnore(throwable)) {
                stop()
            } else {
                timber.log.Timber.d("Ignoring Error checking the message count as we'll try again in soon. ${throwable.message}")
            }
        }
        // Reached after both success and ignored errors. Once stop() has cancelled the job, this
        // delay throws CancellationException, which is outside the try and ends the loop.
        delay(waitPeriodInMilli)
        recursiveMessageCountCheck()
    }

    fun start(pusherRefresh: () -> Unit) {
        pusherRefreshCallback = pusherRefresh
        // Cancels any earlier loop, so calling start twice leaves only the new one running.
        timer.cancel()
        timer = backgroundScope.launch {
            recursiveMessageCountCheck()
        }
    }

    fun stop() {
        if (timer.isActive) {
            timer.cancel()
        }
    }
}
