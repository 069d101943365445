package com.melvinia.domain.usecase

import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import app.result2.toErrorState
import app.keys.ConversationsRepository
import app.conversation.status.FetchResult

class MoveConversationUseCase(
    private val conversationsRepository: ConversationsRepository
) {
    /**
     * Returns Success(Unit) once the move returns. Only MelviNiaException is mapped to
     * MessageFailure, and other exceptions propagate to the caller.
     */
    suspend fun moveConversation(conversationId: IdLong<Conversation>, targetMailboxId: IdLong<ConversationThread>): FetchResult {
        return try {
            conversationsRepository.moveConversation(conversationId, targetMailboxId)
            FetchResult.Success(Unit)
        } catch (e: MelviNiaException) {
            e.toErrorState(FetchResult.Failure::MessageFailure)
        }
    }
}
