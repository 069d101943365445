/*
 * Binds one fixed key to a store, so callers can fetch or reset that entry without passing a key.
 * Every call forwards to a StoreAccessor built from the given builder. The key-taking overloads
 * still accept any key.
 */
package app.store

import app.result3.CachedFetcher
import app.result3.ReplyKey
import app.result3.Result
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.StoreBuilder

class KeyedStore<Key : Any, Output : Any>(
    override val key: Key,
    storeBuilder: StoreBuilder<Key, Output>,
) : CachedFetcher<Key, Output>, ReplyKey<Key, Output> {

    /**
     * Every call forwards unchanged to this accessor. The key-taking calls use their own key
     * argument; get() and reset() use the key property.
     */
    private val delegate = StoreAccessor(storeBuilder)

    /**
     * This throws StoreItemNotFoundException when nothing is found, through getOrThrow. get(key)
     * returns null instead.
     */
    override suspend fun get(): Output = delegate.getOrThrow(key)

    /**
     * This clears only the cached entry for this instance's key, not the whole store.
     */
    override suspend fun reset() {
        delegate.clear(key)
    }

    /**
     * The parameter shadows the key property, so this writes whatever key is passed.
     */
    override suspend fun write(key: Key) {
        delegate.write(key)
    }

    override suspend fun getOrThrow(key: Key): Output = delegate.getOrThrow(key)

    override suspend fun getFresh(key: Key): Output? = delegate.getFresh(key)

    override fun stream(
        key: Key,
        refresh: Boolean,
    ): Flow<Result<Output>> = delegate.stream(key = key, refresh = refresh)

    override suspend fun get(key: Key): Output? = delegate.get(key)

    override suspend fun getFreshOrThrow(key: Key): Output = delegate.getFreshOrThrow(key)

    override fun streamCached(key: Key): Flow<Result<Output>> = delegate.streamCached(key)
}
