package mvi.viewmodel

import coroutines.ContextCoroutineScope
import coroutines.DispatcherProvider
import mvi.ExceptionHandler

/**
 * What a reducer runs its work with: the dispatchers, the scope that outlives the screen, and the
 * handler told about exceptions its coroutines throw.
 */
class CoroutineConfig(
    val dispatchers: DispatcherProvider,
    val contextScope: ContextCoroutineScope,
    val errorTracker: ExceptionHandler? = null
)
