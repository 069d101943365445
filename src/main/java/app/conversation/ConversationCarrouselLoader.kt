/*
 * Builds the carrousel model for a conversation: in folder mode it spans the repository's cached
 * folder, otherwise it holds only the given conversation.
 */
package app.conversation

import app.attachments.ConversationsRepository
import com.melvinia.compat.presentation.model.ConversationCarrousel
import com.melvinia.domain.model.id.IdLong

class ConversationCarrouselLoader(
    private val repository: ConversationsRepository
) {
    suspend fun loadCarrousel(
        id: IdLong<*>,
        folderMode: Boolean,
        highlighted: Boolean
    ): ConversationCarrousel {
        return when (folderMode) {
            true -> {
                // The given id marks the starting conversation, and highlighted passes through
                // unchanged in both branches.
                val loadingId = id.requireValue().toLong()
                val folder = repository.getCachedFolder()
                ConversationCarrousel.multipleFolderConversations(loadingId, folder, highlighted)
            }
            else -> ConversationCarrousel.singleConversation(id.requireValue().toLong(), highlighted)
        }
    }
}
