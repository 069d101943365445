/*
 * Keeps conversation thread pages in memory, in two levels of LRU cache: conversations by id, then
 * pages by page number. Every write runs through mutate, which changes the cache under its lock
 * and then assigns the same cache object back to a state flow. Readers collect that flow through
 * small collector classes. These pick out one page, or one conversation's page cache, and stay
 * silent while it is absent. observePages goes further and flattens every cached page's items into
 * one list ordered by page number.
 */
package app.threadcache

import com.melvinia.domain.model.conversation.Conversation

import android.util.LruCache
import datasource.ConversationsLocalDataSource
import com.melvinia.domain.model.conversation.thread.ConversationThread as ConversationThreadItem
import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page
import kotlin.comparisons.compareValues
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEmpty

internal class ThreadPageCache : ConversationsLocalDataSource {

    /**
     * Holds at most 10 conversations, since the default size per entry is 1. The same object also
     * serves as the lock in mutate.
     */
    private val pageCache = ConversationLruCache()
    /**
     * Always holds pageCache itself; writes assign it again only to wake observers.
     */
    private val state: MutableStateFlow<ConversationLruCache> = MutableStateFlow(pageCache)
    private val changes = state.asStateFlow()

    /**
     * On collection the current cache is checked at once, so an already cached page is emitted
     * right away; later changes emit it again while it remains cached.
     */
    override fun observePage(conversationId: IdLong<Conversation>, page: Page): Flow<ConversationThreadPage> =
        CachedPageFlow(
            upstream = changes,
            conversationId = conversationId,
            page = page
        )

    /**
     * If the conversation is not cached, nothing is removed, but observers are still notified.
     */
    override suspend fun removePage(conversationId: IdLong<Conversation>, page: Page) = mutate {
        pageCache[conversationId]?.remove(page.num)
    }

    override fun observePages(conversationId: IdLong<Conversation>): Flow<List<ConversationThreadItem>> =
        flow<List<ConversationThreadItem>> {
            // Each emission is the whole page cache of this conversation, which AllPagesEmitter
            // turns into one ordered item list.
            CachedConversationFlow(
                upstream = changes,
                conversationId = conversationId,
            ).collect(
                AllPagesEmitter(this)
            )
        }.onEmpty {
            emit(emptyList())
        }

    override suspend fun savePage(
        conversationId: IdLong<Conversation>,
        page: ConversationThreadPage
    ) = mutate {

        // Reading through LruCache.get also marks this conversation as most recently used.
        var cache = pageCache[conversationId]

        if (cache == null) {
            // When 10 conversations are already cached, this put evicts the least recently used
            // one with all its pages.
            pageCache.put(conversationId, PageLruCache(100))
            cache = checkNotNull(pageCache[conversationId])
        }

        // Saving an existing page number replaces the stored page.
        cache.put(page.page.num, page)
    }

    override suspend fun clear() = mutate {
        pageCache.evictAll()
    }

    override suspend fun removeConversation(conversationId: IdLong<Conversation>) = mutate {
        pageCache.remove(conversationId)
    }

    /**
     * The change and the publish happen inside one lock, so concurrent writers cannot interleave.
     */
    private fun mutate(action: () -> Unit) {
        synchronized(pageCache) {
            action()
            state.value = pageCache
        }
    }

    internal class CachedPageFlow(
        private val upstream: Flow<ConversationLruCache>,
        private val conversationId: IdLong<Conversation>,
        private val page: Page
    ) : Flow<ConversationThreadPage> {

        override suspend fun collect(collector: FlowCollector<ConversationThreadPage>) {
            upstream.collect(
                CachedPageEmitter(
                    collector = collector,
                    conversationId = conversationId,
                    page = page
                )
            )
        }

        private class CachedPageEmitter(
            private val collector: FlowCollector<ConversationThreadPage>,
            private val conversationId: IdLong<Conversation>,
            private val page: Page
        ) : FlowCollector<ConversationLruCache> {

            /**
             * Because PageLruCache.create returns null, a missing conversation or page gives null
             * here and nothing is emitted.
             */
            override suspend fun emit(value: ConversationLruCache) {
                value[conversationId]
                    ?.get(page.num)
                    ?.let {
                        collector.emit(it)
                    }
            }
        }
    }

    internal class CachedConversationFlow(
        private val upstream: Flow<ConversationLruCache>,
        private val conversationId: IdLong<Conversation>
    ) : Flow<PageLruCache> {

        override suspend fun collect(collector: FlowCollector<PageLruCache>) {
            upstream.collect(
                CachedConversationEmitter(
                    collector = collector,
                    conversationId = conversationId
                )
            )
        }

        private class CachedConversationEmitter(
            private val collector: FlowCollector<PageLruCache>,
            private val conversationId: IdLong<Conversation>
        ) : FlowCollector<ConversationLruCache> {

            override suspend fun emit(value: ConversationLruCache) {
                value[conversationId]
                    ?.let {
                        collector.emit(it)
                    }
            }
        }
    }

    /** Emits the items of all cached pages, ordered by page number. */
    internal class AllPagesEmitter<T>(
        private val collector: FlowCollector<List<T>>
    ) : FlowCollector<PageLruCache> {

        /**
         * The snapshot copies the entries, and sorting fixes the order. For example, cached pages
         * 3, 1 and 2 yield page 1's items, then page 2's, then page 3's.
         */
        override suspend fun emit(value: PageLruCache) {
            collector.emit(
                value.snapshot().values
                    .sortedWith(
                        PageNumComparator()
                    )
                    .flatMap {
                        // The cast is not checked. The caller's T must match the element type of
                        // items; observePages uses ConversationThreadItem.
                        @Suppress("UNCHECKED_CAST")
                        it.items as Iterable<T>
                    }
            )
        }
    }

    internal class PageNumComparator : Comparator<ConversationThreadPage> {

        /**
         * Sorts in ascending page number.
         */
        override fun compare(o1: ConversationThreadPage, o2: ConversationThreadPage): Int =
            compareValues(o1.page.num, o2.page.num)
    }

    /**
     * Because sizeOf is 1, maxSize counts pages, so the cache holds 100 pages before evicting the
     * least recently used.
     */
    internal class PageLruCache(maxSize: Int) : LruCache<Int, ConversationThreadPage>(maxSize) {
        override fun create(key: Int): ConversationThreadPage? = null
        override fun sizeOf(
            key: Int,
            value: ConversationThreadPage
        ): Int = 1

        /**
         * Evicted or replaced pages need no cleanup.
         */
        override fun entryRemoved(
            evicted: Boolean,
            key: Int,
            oldValue: ConversationThreadPage,
            newValue: ConversationThreadPage?
        ) = Unit
    }
}
