/*
 * Identifies one page of a conversation's threads, equal only when both id and page match.
 */
package app.keys

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page

data class ConversationThreadsPageKey(val conversationId: IdLong<Conversation>, val page: Page)
