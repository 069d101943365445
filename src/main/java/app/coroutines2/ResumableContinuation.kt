/*
 * Forwards this coroutine's final state to a stored continuation. C0 resumes the continuation
 * directly with the state unwrapped by recoverResult; s first intercepts it and passes it to
 * EmailUiMapper.resumeCancellable. callerFrame exposes the continuation as the next stack frame,
 * and getStackTraceElement reports no element of its own.
 */
package app.coroutines2

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.recoverResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

open class ResumableContinuation(
    context: CoroutineContext,
    @JvmField val continuation: Continuation<Unit>
) : AbstractCoroutine<Unit>(context, initParentJob = true, active = true), CoroutineStackFrame {
    final override fun Y(): Boolean {
        return true
    }

    final override val callerFrame: CoroutineStackFrame?
        get() = continuation as? CoroutineStackFrame

    final override fun getStackTraceElement(): StackTraceElement? = null

    override fun C0(state: Any?) {
        continuation.resumeWith(recoverResult(state, continuation))
    }

    /** Hook for subclasses; does nothing by default. */
    open fun onCompletionHook() {}

    override fun s(state: Any?) {
        EmailUiMapper.resumeCancellable(continuation.intercepted(), recoverResult(state, continuation))
    }
}
