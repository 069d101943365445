package coroutines

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers that background work runs on.
 */
interface DispatcherProvider {
    val io: CoroutineDispatcher

    val default: CoroutineDispatcher

    /**
     * The dispatcher of the app's shared scopes.
     */
    fun dispatcher(): CoroutineDispatcher = default
}
