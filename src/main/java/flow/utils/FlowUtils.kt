/*
 * Flow operators that pass each upstream value through ContextEmitter or DispatchEmitter. Also
 * provides a flow that re-emits a CallbackSource whenever it signals a change.
 */
package flow.utils

import callback.CallbackSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal fun Flow<Any?>.flowWithContext(context: CoroutineContext): Flow<Any?> = object : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return this@flowWithContext.collect(ContextEmitter(collector, context))
    }
}

internal fun Flow<Any?>.flowWithDispatcher(context: CoroutineContext): Flow<Any?> = object : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        return this@flowWithDispatcher.collect(DispatchEmitter(collector, context))
    }
}

// Emits the source once right away and again each time its listener fires.
fun callbackSignalFlow(source: CallbackSource): Flow<CallbackSource> = flow {
    // The channel is conflated, so listener calls that arrive while the collector is busy merge
    // into one pending emission instead of queueing.
    val signals = Channel<Unit>(Channel.CONFLATED)
    signals.trySend(Unit)
    val listener = CallbackSource.Listener {
        signals.trySend(Unit)
    }
    source.addListener(listener)
    try {
        for (signal in signals) {
            emit(source)
        }
    } finally {
        // This also runs on cancellation. The channel is never closed, so cancellation is the only
        // way the loop ends.
        source.removeListener(listener)
    }
}
