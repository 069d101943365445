package app.result3

/**
 * A cached store for one fixed key (a singleton value such as the session's user info).
 */
interface CachedFetcher<Key : Any, Output : Any> {

    val key: Key

    /**
     * The cached value, fetched when there is none; StoreItemNotFoundException when none can be had.
     */
    suspend fun get(): Output

    /**
     * Drops the cached value, so the next get fetches it again.
     */
    suspend fun reset()
}
