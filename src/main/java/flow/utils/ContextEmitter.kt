/*
 * A collector wrapper that resolves each emitted CallbackSource with ContextHelper.awaitValue
 * inside the given context, then hands the result to the wrapped collector.
 */
package flow.utils

import callback.CallbackSource
import helpers.ContextHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class ContextEmitter(
    private val collector: FlowCollector<Any?>,
    private val context: CoroutineContext,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not a CallbackSource throws ClassCastException here.
        val typed = value as CallbackSource
        val resolved = withContext(context) {
            ContextHelper.awaitValue(typed)
        }
        collector.emit(resolved)
    }
}
