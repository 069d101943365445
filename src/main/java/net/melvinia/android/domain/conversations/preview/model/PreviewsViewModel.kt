/*
 * Groups one page of conversations, their UI summaries, connectivity and the current folder, and
 * derives folder-type flags and paging fields from them.
 */
package net.melvinia.android.domain.conversations.preview.model

import com.melvinia.presentation.model.ConversationSummaryUi
import net.melvinia.android.data.Folder
import net.melvinia.android.data.model.conversations.ConversationWithExtra
import net.melvinia.android.data.model.conversations.ConversationsWrapper

private const val MINE = "mine"
private const val CLOSED = "closed"
private const val DRAFTS = "drafts"
private const val NEEDS_ATTENTION = "needs attention"

data class PreviewsViewModel(
        val conversationsWrapper: ConversationsWrapper,
        val conversationSummaries: List<ConversationSummaryUi>,
        val isOnline: Boolean,
        val currentFolder: Folder
) {

    /**
     * Each flag compares the folder name with a constant, ignoring case. "MINE" sets isMineFolder,
     * and "Needs Attention" matches only with the space.
     */
    val isMineFolder = currentFolder.name.equals(MINE, ignoreCase = true)
    val isClosedFolder = currentFolder.name.equals(CLOSED, ignoreCase = true)
    val isDraftsFolder = currentFolder.name.equals(DRAFTS, ignoreCase = true)
    val isNeedsAttentionFolder = currentFolder.name.equals(NEEDS_ATTENTION, ignoreCase = true)

    /**
     * The list is declared outside the constructor, so it is left out of equals. copy rebuilds it
     * from the wrapper, which drops any edits made to it.
     */
    val conversations: MutableList<ConversationWithExtra> = conversationsWrapper.conversations.toMutableList()

    val pagesRead = conversationsWrapper.pagesRead
    val hasMore = conversationsWrapper.hasMore
}
