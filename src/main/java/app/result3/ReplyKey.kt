package app.result3

import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.MemoryPolicy

/**
 * Reads of a cached store: from the cache when present, otherwise fetched; "fresh" always fetches.
 */
interface ReplyKey<Key : Any, Output : Any> {

    /**
     * Fetches the value for the key and stores it.
     */
    suspend fun write(key: Key)

    suspend fun getOrThrow(key: Key): Output

    suspend fun getFresh(key: Key): Output?

    suspend fun getFreshOrThrow(key: Key): Output

    fun stream(key: Key, refresh: Boolean): Flow<Result<Output>>

    suspend fun get(key: Key): Output?

    fun streamCached(key: Key): Flow<Result<Output>>

    companion object {
        /**
         * The in-memory cache every store uses: at most 100 values, each kept 24 hours.
         */
        fun <Key : Any, Output : Any> defaults(): MemoryPolicy<Key, Output> =
            MemoryPolicy.builder<Key, Output>()
                .setMaxSize(100)
                .setExpireAfterWrite(24.hours)
                .build()
    }
}
