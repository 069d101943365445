package app.presenter

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Where a presenter updates its view (main) and where it runs its work (io).
 */
open class ContextProvider {
    open val main: CoroutineContext = Dispatchers.Main
    open val io: CoroutineContext = Dispatchers.IO

    /**
     * Where services and handlers that are their own coroutine scope run their work: io.
     */
    open val coroutineContext: CoroutineContext
        get() = io

    open fun coroutineContext(): CoroutineContext = io

    open fun dispatcher(): CoroutineContext = io
}
