package mvi

import reducer.ReducerCoroutineContext

/**
 * Told about exceptions thrown by a reducer's coroutines.
 */
interface ExceptionHandler {
    fun onReducerException(
        reducer: String,
        coroutineContext: ReducerCoroutineContext,
        exception: Throwable
    )
}
