package app.conversation

import app.attachments.ConversationsRepository
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.domain.search.model.SearchConversationsResult

/**
 * Searches the conversations matching a query, one page at a time.
 */
class ConversationDetailsLoader(
    private val conversationsRepository: ConversationsRepository
) {

    sealed class SearchResult {
        data class Success(val result: SearchConversationsResult) : SearchResult()
        data class Error(val exception: MelviNiaException) : SearchResult()
    }

    /**
     * A null page asks for the first page. Only MelviNiaException becomes Error; other exceptions
     * reach the caller.
     */
    suspend fun searchConversations(query: String, page: Long?): SearchResult {
        return try {
            SearchResult.Success(conversationsRepository.searchConversations(query, page))
        } catch (e: MelviNiaException) {
            SearchResult.Error(e)
        }
    }
}
