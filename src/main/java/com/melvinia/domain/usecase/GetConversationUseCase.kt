/*
 * Wraps a repository lookup of a conversation in a cold flow that emits a single FetchResult. The
 * flow does its work only when it is collected.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.result2.toErrorState
import app.keys.ConversationsRepository
import app.conversation.status.FetchResult

class GetConversationUseCase(
    private val conversationsRepository: ConversationsRepository,
) {

    suspend fun fetchConversation(id: IdLong<Conversation>): Flow<FetchResult> = flow {
        try {
            // The loaded value is discarded, so this only checks that the conversation can be
            // fetched. A MelviNiaException thrown here becomes MessageFailure; other exceptions
            // escape to the collector.
            conversationsRepository.getMessageStore().getOrThrow(id)
            emit(FetchResult.Success(Unit))
        } catch (e: MelviNiaException) {
            emit(e.toErrorState { FetchResult.Failure.MessageFailure(it) })
        }
    }
}
