/*
 * Wraps a Store5 Store in suspend one-shot reads and in streaming reads. One-shot reads take the
 * first non-Loading response and return its data, or null. The OrThrow variants turn that null
 * into StoreItemNotFoundException. Cached reads may answer from the cache, while fresh reads
 * always fetch.
 */
package app.store

import app.logging.GlobalLogger
import app.result2.catchAsResult
import app.result3.ReplyKey
import app.result3.Result
import com.melvinia.domain.exception.StoreItemNotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.firstOrNull
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse

class StoreAccessor<Key : Any, Output : Any>(
    private val store: Store<Key, Output>
) : ReplyKey<Key, Output> {

    /**
     * This constructor applies the ReplyKey.defaults() cache policy before building, so the
     * builder's own policy is replaced.
     */
    constructor(
        storeBuilder: StoreBuilder<Key, Output>
    ) : this(
        storeBuilder
            .cachePolicy(ReplyKey.defaults())
            .build()
    )

    /**
     * This runs a fresh fetch and discards the value, so only the store's refreshed state remains.
     */
    override suspend fun write(key: Key) {
        collectResult(store.stream(StoreReadRequest.fresh(key)))
    }

    override suspend fun getOrThrow(key: Key): Output {
        // Null here covers both a missing item and an error response, since collectResult returns
        // null for both.
        return get(key) ?: throw StoreItemNotFoundException("Item for key: \"$key\" not found!")
    }

    override suspend fun getFresh(key: Key): Output? {
        // Always fetches; get reads the cache first.
        return collectResult(store.stream(StoreReadRequest.fresh(key)))
    }

    override suspend fun getFreshOrThrow(key: Key): Output {
        return getFresh(key) ?: throw StoreItemNotFoundException("Item for key: \"$key\" not found!")
    }

    override fun stream(key: Key, refresh: Boolean): Flow<Result<Output>> {
        return store.stream(StoreReadRequest.cached(key = key, refresh = refresh))
            .catchAsResult(fetch = refresh)
    }

    override suspend fun get(key: Key): Output? {
        return collectResult(store.stream(StoreReadRequest.cached(key, refresh = false)))
    }

    /**
     * Unlike stream(key, false), this passes fetch = true to catchAsResult.
     */
    override fun streamCached(key: Key): Flow<Result<Output>> {
        return store.stream(StoreReadRequest.cached(key, refresh = false))
            .catchAsResult(fetch = true)
    }

    /**
     * clear removes one key's entry, and clearAll removes every entry.
     */
    suspend fun clear(key: Key) = store.clear(key)

    suspend fun clearAll() = store.clear()

    /**
     * firstOrNull stops collecting after the first non-Loading response, so later emissions are
     * never awaited. For example, a cached read returns the cached data without waiting for a
     * later fetch. If the flow ends having sent only Loading responses, the result is null.
     */
    private suspend fun collectResult(flow: Flow<StoreReadResponse<Output>>): Output? {
        return flow
            .filterNot { it is StoreReadResponse.Loading } // loading responses carry no data
            .firstOrNull()
            .also { reply ->
                when (reply) {
                    // log errors before returning the data
                    is StoreReadResponse.Error.Exception -> GlobalLogger.debug(reply.error)
                    is StoreReadResponse.Error.Message -> GlobalLogger.warn(reply.message)
                    else -> {
                    }
                }
            }
            ?.dataOrNull()
    }
}
