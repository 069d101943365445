/*
 * Holds the pager across conversation details pages: where it started, which page is current, and
 * the page list. currentPage and convoIdForPage give lookups that tolerate bad indexes. updatePage
 * returns a new state with one slot replaced, so callers must keep the returned value.
 */
package com.melvinia.presentation.features.conversation.details.model

import com.melvinia.domain.model.conversation.ConversationRef
import com.melvinia.domain.model.id.IdLong

data class ConversationDetailsPagerState(
    val initialConversationPage: Int = 0,
    val currentConversationPage: Int = initialConversationPage,
    val conversationPages: List<ConversationDetailsPageUi> = emptyList(),
) {
    /**
     * Computed once per instance; copy() makes a new instance, so the value follows the new index
     * or list, and is null when the index is out of range.
     */
    val currentPage: ConversationDetailsPageUi? = conversationPages.getOrNull(currentConversationPage)

    /**
     * Out-of-range indexes give an empty IdLong() rather than throwing; for example, with 3 pages,
     * page 3 or -1 falls back.
     */
    fun convoIdForPage(page: Int): IdLong<ConversationRef> =
        if (conversationPages.isEmpty() || page < 0 || page >= conversationPages.size) {
            IdLong()
        } else {
            conversationPages[page].convoId
        }

    /**
     * An out-of-range position returns this unchanged, so this method never appends a page.
     */
    fun updatePage(detailsPage: ConversationDetailsPageUi, position: Int = currentConversationPage): ConversationDetailsPagerState =
        if (position in conversationPages.indices) {
            copy(
                conversationPages = conversationPages.toMutableList().apply {
                    this[position] = detailsPage
                },
            )
        } else {
            this
        }
}
