package app.attachments

import net.melvinia.android.data.model.conversations.ConversationDetails
import net.melvinia.android.data.model.conversations.ConversationWithExtra
import net.melvinia.android.data.model.conversations.ConversationsWrapper
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.domain.conversations.model.LoadMode
import net.melvinia.android.domain.search.model.SearchConversationsResult

/**
 * Conversations of the current folder and their details: loaded from the API when a refresh is
 * due, cached locally, and changed through the API.
 */
interface ConversationsRepository {

    suspend fun loadFolderConversations(loadMode: LoadMode, page: Long): ConversationsWrapper

    suspend fun loadConversation(conversationId: Long, loadMode: LoadMode): ConversationWithExtra

    suspend fun deleteConversations(conversationIds: List<Long>)

    suspend fun changeStatus(status: Status, conversationIds: List<Long>)

    suspend fun moveConversations(newMailboxId: Long, conversationIds: List<Long>)

    suspend fun deleteThread(conversationId: Long, threadId: Long)

    suspend fun undeleteThread(conversationId: Long, threadId: Long)

    suspend fun followConversation(conversationId: Long)

    suspend fun unfollowConversation(conversationId: Long)

    suspend fun searchConversations(query: String, page: Long?): SearchConversationsResult

    suspend fun getCachedFolderConversationThread(threadId: Long): ThreadWithAttachments

    /**
     * The ids of the current folder's cached conversations, in list order.
     */
    suspend fun getCachedFolder(): List<Long>

    suspend fun loadConversationDetailsPage(conversationId: Long, isOnline: Boolean, page: Int): ConversationDetails
}
