/*
 * Refreshes a set of conversations through the repository and reports the result as a flow that
 * emits a single value.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.Conversation

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.result.UseCaseResult
import com.melvinia.domain.usecase.result.UseCaseResult.Failure.MessageFailure
import errors.toErrorState
import kotlinx.coroutines.flow.flow
import app.keys.ConversationsRepository

class ConversationSetUseCase(private val conversationsRepository: ConversationsRepository) {

    suspend fun processConversations(conversationIds: Set<IdLong<Conversation>>) = flow<UseCaseResult<Unit>> {
        try {
            conversationsRepository.refreshConversations(conversationIds.toList())
            emit(UseCaseResult.Success(Unit))
        } catch (e: Exception) {
            // Any exception from refreshConversations is emitted as a MessageFailure state instead
            // of propagating to the collector, and no Loading value is emitted first.
            emit(e.toErrorState(::MessageFailure))
        }
    }
}
