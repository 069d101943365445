package app.customer

import app.attachments.ConversationsRepository
import net.melvinia.android.data.Presence
import net.melvinia.android.domain.conversations.model.LoadMode

/**
 * Loads who else is on a conversation. The conversation is fetched from the server, so the
 * presence list is the current one; failures reach the caller.
 */
class CustomerConversations(private val conversationsRepository: ConversationsRepository) {

    suspend fun loadPresence(conversationId: Long): List<Presence> =
        conversationsRepository.loadConversation(conversationId, LoadMode.FORCE_REFRESH).presence
}
