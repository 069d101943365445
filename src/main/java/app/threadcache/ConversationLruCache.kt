package app.threadcache

import android.util.LruCache
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong

/**
 * Keeps at most 10 conversations; each counts as 1 toward the limit.
 */
internal class ConversationLruCache : LruCache<IdLong<Conversation>, ThreadPageCache.PageLruCache>(10) {

    /**
     * The same cache instance is always set on the state flow, which skips values
     * equal to the current one. Equality is therefore based on the [snapshot] values
     * (a fresh collection on every call) rather than on identity, so each update
     * is emitted.
     *
     * [hashCode] is constant for the class, since equality does not depend on identity.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is ConversationLruCache -> this.snapshot().values == other.snapshot().values
        else -> false
    }

    /**
     * Constant per class, so caches that are equal by snapshot values always share a hash code.
     */
    override fun hashCode(): Int = this.javaClass.hashCode()
}
