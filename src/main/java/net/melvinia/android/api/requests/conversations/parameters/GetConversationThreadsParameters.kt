/*
 * Pairs a conversation id with a page number for requesting a conversation's threads, page by
 * page.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class GetConversationThreadsParameters(
    val conversationId: Long,
    val page: Long
) {
    companion object {
        /**
         * Lets Java callers write GetConversationThreadsParameters.secondPage(id) without going
         * through Companion.
         */
        @JvmStatic
        fun secondPage(conversationId: Long) = GetConversationThreadsParameters(conversationId, 2L)
    }
}
