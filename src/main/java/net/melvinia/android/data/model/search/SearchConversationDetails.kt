/*
 * Pairs a conversation with paging state for search: whether more pages exist and which page it
 * is. The second factory copies those values out of a ConversationDetails.
 */
package net.melvinia.android.data.model.search

import net.melvinia.android.data.model.conversations.ConversationDetails
import net.melvinia.android.data.model.conversations.ConversationWithExtra

data class SearchConversationDetails(val conversationWithExtra: ConversationWithExtra, val hasMorePages: Boolean, val page: Int) {
    companion object {
        @JvmStatic fun from(conversation: ConversationWithExtra, hasMorePages: Boolean, page: Int): SearchConversationDetails {
            return SearchConversationDetails(conversation, hasMorePages, page)
        }

        @JvmStatic fun from(conversationDetails: ConversationDetails): SearchConversationDetails {
            return SearchConversationDetails(conversationDetails.conversation, conversationDetails.hasMorePages(), conversationDetails.page)
        }
    }
}
