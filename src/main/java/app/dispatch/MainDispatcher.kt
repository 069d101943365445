/*
 * Declares a sealed main-thread dispatcher base that is both a MainCoroutineDispatcher and a
 * Delay, with timeouts handled by Delay's default.
 */
package app.dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class MainDispatcher :
    MainCoroutineDispatcher(),
    Delay {

    override fun invokeOnTimeout(
        timeMillis: Long,
        block: Runnable,
        context: CoroutineContext
    ): DisposableHandle {
        return super<Delay>.invokeOnTimeout(timeMillis, block, context)
    }

    /**
     * Narrows the return type so that a subclass's immediate form is itself a MainDispatcher.
     */
    abstract override val immediate: MainDispatcher
}
