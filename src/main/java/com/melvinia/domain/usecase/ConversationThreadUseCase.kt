package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.thread.ConversationThread

import com.melvinia.domain.model.conversation.Conversation

import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.id.IdLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.keys.ConversationsRepository
import app.result2.toErrorState
import app.conversation.status.FetchResult

class ConversationThreadUseCase(
    private val conversationsRepository: ConversationsRepository,
) {
    /**
     * Cold flow: each collection sends the scheduled thread now. Success carries Unit.
     */
    fun loadThread(conversationId: IdLong<Conversation>, threadId: IdLong<ConversationThread>): Flow<FetchResult> = flow {
        try {
            conversationsRepository.sendScheduledThread(conversationId, threadId)
            emit(FetchResult.Success(Unit))
        } catch (exception: MelviNiaException) {
            // Only MelviNiaException becomes a failure state. Other exceptions reach the
            // collector.
            emit(
                exception.toErrorState {
                    FetchResult.Failure.MessageFailure(it)
                },
            )
        }
    }
}
