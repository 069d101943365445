/*
 * Turns a delete request into a flow of fetch states: invalid requests get only a success holding
 * Rejected, while valid ones get Loading, the matching repository call, then a success holding
 * Completed.
 */
package com.melvinia.domain.usecase

import com.melvinia.common.extensions.handleErrors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.result2.toErrorState
import app.keys.ConversationsRepository
import app.conversation.status.FetchResult

class ConversationDeleter(
    private val conversationsRepository: ConversationsRepository,
) {
    fun delete(deleteType: DeleteType): Flow<FetchResult> {
        return flow {
            // A rejected request emits no Loading and makes no repository call.
            if (!deleteType.isValid()) {
                emit(FetchResult.Success(DeleteOutcome.Rejected))
            } else {
                emit(FetchResult.Loading)

                when (deleteType) {
                    is DeleteType.Conversations ->
                        conversationsRepository.deleteConversations(deleteType.conversationIds.toSet())
                    is DeleteType.Thread ->
                        conversationsRepository.updateThreadState(deleteType.conversationId, deleteType.threadId)
                }

                // Reached only after the repository call returns; if it throws, this is skipped
                // and the handler emits an error state instead.
                emit(FetchResult.Success(DeleteOutcome.Completed))
            }
        }.handleErrors { e ->
            emit(e.toErrorState())
        }
    }
}
