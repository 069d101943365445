package app.store

import app.cache.StoreBuilder
import app.result3.CachedFetcher
import app.result3.ReplyKey
import kotlinx.coroutines.flow.Flow

class KeyedStore(
    override val key: Any,
    storeBuilder: StoreBuilder,
) : CachedFetcher<Any>, ReplyKey {

    /**
     * Every call forwards unchanged to this accessor. The key property is not passed to it; each
     * call uses its own key argument.
     */
    private val delegate = StoreAccessor(storeBuilder)

    override suspend fun write(key: Any) {
        delegate.write(key)
    }

    override suspend fun getOrThrow(key: Any): Any = delegate.getOrThrow(key)

    override suspend fun getFresh(key: Any): Any? = delegate.getFresh(key)

    override fun stream(
        key: Any,
        refresh: Boolean,
    ): Flow<Reply<Any?>> = delegate.stream(key = key, refresh = refresh)

    override suspend fun get(key: Any): Any? = delegate.get(key)

    override suspend fun getFreshOrThrow(key: Any): Any = delegate.getFreshOrThrow(key)

    override fun streamCached(key: Any): Flow<Reply<Any?>> = delegate.streamCached(key)
}
