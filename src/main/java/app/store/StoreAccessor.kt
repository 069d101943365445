package app.store

import app.cache.CacheRequest
import app.cache.CombinedSource
import app.cache.StoreBuilder
import app.cache.StoreResponse
import app.logging.GlobalLogger
import app.result2.catchAsResult
import app.result3.ReplyKey
import com.melvinia.domain.exception.StoreItemNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.firstOrNull

class StoreAccessor(
    private val store: CombinedSource
) : ReplyKey {

    /**
     * Applies ReplyKey.defaults() caching before building the store.
     */
    constructor(
        storeBuilder: StoreBuilder
    ) : this(
        storeBuilder
            .cachingWith(ReplyKey.defaults())
            .build()
    )

    override suspend fun write(key: Any) {
        store.write(key)
    }

    override suspend fun getOrThrow(key: Any): Any {
        // A null from get, including after a logged error or an empty flow, becomes
        // StoreItemNotFoundException.
        return get(key) ?: throw StoreItemNotFoundException("Item for key: \"$key\" not found!")
    }

    override suspend fun getFresh(key: Any): Any? {
        // Passes refresh = false explicitly; get leaves it to CacheRequest.of's default.
        return collectResult(store.observe(CacheRequest.of<Any>(key = key, refresh = false)))
    }

    override suspend fun getFreshOrThrow(key: Any): Any {
        return getFresh(key) ?: throw StoreItemNotFoundException("Item for key: \"$key\" not found!")
    }

    override fun stream(key: Any, refresh: Boolean): Flow<Reply<Any?>> {
        return store.observe(request = CacheRequest.of(key = key, refresh = refresh))
            .catchAsResult(fetch = refresh)
    }

    override suspend fun get(key: Any): Any? {
        return collectResult(store.observe(CacheRequest.of<Any>(key)))
    }

    override fun streamCached(key: Any): Flow<Reply<Any?>> {
        return store.observe(request = CacheRequest.of<Any?>(key))
            .catchAsResult(fetch = true)
    }

    suspend fun clearAll() = store.clearAll()

    /**
     * Waits for the first response that is not Loading and returns its value, or null if the flow
     * ends first. Errors are only logged here, never thrown.
     */
    private suspend fun collectResult(flow: Flow<StoreResponse<Any?>>): Any? {
        return flow
            .filterNot { it is StoreResponse.Loading } // loading responses carry no data
            .firstOrNull()
            .also { reply ->
                when (reply) {
                    // log errors before returning the data
                    is StoreResponse.Error.Exception -> GlobalLogger.debug(reply.throwable)
                    is StoreResponse.Error.Message -> GlobalLogger.warn(reply.message)
                    else -> {
                    }
                }
            }
            ?.value
    }
}
