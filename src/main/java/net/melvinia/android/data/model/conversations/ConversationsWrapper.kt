/*
 * Wraps a page of conversations with paging progress, built either empty or from a folder's page
 * counts.
 */
package net.melvinia.android.data.model.conversations

import net.melvinia.android.data.Folder

data class ConversationsWrapper(
    val conversations: List<ConversationWithExtra>,
    val pagesRead: Long,
    val hasMore: Boolean
) {
    companion object {
        fun empty() = ConversationsWrapper(
            conversations = mutableListOf(),
            pagesRead = 0,
            hasMore = false
        )

        fun from(conversations: List<ConversationWithExtra>,
                 folder: Folder): ConversationsWrapper {
            // A null count becomes zero, so hasMore holds only while pagesRead is below pages: 2
            // of 5 gives true, and 5 of 5 or a null total gives false.
            val pagesRead = folder.pagesRead ?: 0L
            return ConversationsWrapper(
                conversations = conversations,
                pagesRead = pagesRead,
                hasMore = pagesRead < (folder.pages ?: 0L)
            )
        }
    }
}
