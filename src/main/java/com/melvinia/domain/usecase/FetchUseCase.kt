package com.melvinia.domain.usecase

import app.keys.ConversationsRepository
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong

/**
 * Reads one thread of a conversation, for the details that only the thread carries (its rating).
 */
class FetchUseCase(
    private val repository: ConversationsRepository,
) {
    suspend fun fetchThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>): ConversationThread? =
        repository.getThread(conversationId, threadId)
}
