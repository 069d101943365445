/*
 * Describes what to delete, either a list of conversations or one thread of a conversation, and
 * lets each kind check its own ids before deletion. Equality and hashing depend only on the held
 * ids.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.thread.ConversationThread

import com.melvinia.domain.model.conversation.Conversation

import com.melvinia.domain.model.id.IdLong

sealed class DeleteType {

    abstract fun isValid(): Boolean

    class Conversations(val conversationIds: List<IdLong<Conversation>>) : DeleteType() {

        /**
         * Wraps one id in a one-element list so both forms share the same list checks.
         */
        constructor(
            conversationId: IdLong<Conversation>,
        ) : this(listOf(conversationId))

        override fun isValid(): Boolean {
            // An empty list counts as valid; otherwise every id must be initialized, so a single
            // uninitialized id rejects the whole request.
            return if (conversationIds.isEmpty()) {
                true
            } else {
                conversationIds.all { it.isInitialized }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Conversations) return false

            // List equality is ordered, so the same ids in a different order are not equal.
            if (conversationIds != other.conversationIds) return false

            return true
        }

        override fun hashCode(): Int {
            return conversationIds.hashCode()
        }

        override fun toString(): String {
            return "Conversation(conversationIds=$conversationIds)"
        }
    }

    class Thread(
        val conversationId: IdLong<Conversation>,
        val threadId: IdLong<ConversationThread>,
    ) : DeleteType() {

        override fun isValid(): Boolean {
            return conversationId.isInitialized && threadId.isInitialized
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Thread) return false

            if (conversationId != other.conversationId) return false
            if (threadId != other.threadId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = conversationId.hashCode()
            // Combines both id hashes with a 31 multiplier, matching equals, which compares both
            // ids.
            result = 31 * result + threadId.hashCode()
            return result
        }

        override fun toString(): String {
            return "Thread(conversationId=$conversationId, threadId=$threadId)"
        }
    }
}
