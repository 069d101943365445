package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits for completion of the [Task] without blocking a thread.
 *
 * This suspending function is cancellable.
 * If the [Job] of the current coroutine is cancelled or completed while this suspending function is waiting, this function
 * *stops waiting* for the completion stage and immediately resumes with [CancellationException].
 */
public suspend fun <T : Any> Task<T>.await(): T = awaitTask(null)

private suspend fun <T : Any> Task<T>.awaitTask(source: CancellationTokenSource?): T =
    if (isComplete) {
        val e = exception
        if (e == null) {
            // A cancelled task with no exception surfaces as CancellationException, just as a
            // cancelled coroutine would.
            if (isCanceled) throw CancellationException("Task $this was cancelled normally.") else result
        } else {
            throw e
        }
    } else {
        suspendCancellableCoroutine { cont ->
            addOnCompleteListener(ListenerExecutor, OnCompleteListener { task ->
                val exception = task.exception
                if (exception == null) {
                    // cancel() ends the coroutine with CancellationException instead of resuming
                    // it with a value.
                    if (task.isCanceled) cont.cancel() else cont.resume(task.result)
                } else {
                    cont.resumeWithException(exception)
                }
            })
            // Only a caller-supplied source is cancelled along with the coroutine; await passes
            // null, so the task keeps running.
            if (source != null) cont.invokeOnCancellation { source.cancel() }
        }
    }
