package datasource

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page
import kotlinx.coroutines.flow.Flow

/**
 * The pages of each conversation's threads kept in memory, observable page by page or as one
 * list of every cached thread.
 */
interface ConversationsLocalDataSource {

    fun observePage(conversationId: IdLong<Conversation>, page: Page): Flow<ConversationThreadPage>

    suspend fun removePage(conversationId: IdLong<Conversation>, page: Page)

    fun observePages(conversationId: IdLong<Conversation>): Flow<List<ConversationThread>>

    suspend fun savePage(conversationId: IdLong<Conversation>, page: ConversationThreadPage)

    suspend fun clear()

    suspend fun removeConversation(conversationId: IdLong<Conversation>)
}
