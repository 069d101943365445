/*
 * Builds a cold flow that first reports loading, records an assign analytics event, assigns each
 * listed conversation to one assignee through the repository and then reports success. Any
 * exception from these steps goes to the catchError handler, which records a failure event and
 * emits an error state in place of success.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.session.User

import com.melvinia.domain.model.conversation.Conversation

import app.analytics.AnalyticsManager
import com.melvinia.common.extensions.catchError
import com.melvinia.domain.model.id.IdLong
import app.result2.toErrorState
import app.analytics.events.ConversationEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.keys.ConversationsRepository
import app.conversation.status.FetchResult

class AssignConversationsUseCase(
    private val conversationsRepository: ConversationsRepository,
    private val analyticsManager: AnalyticsManager,
) {

    fun assignConversations(
        assigneeId: IdLong<User>,
        conversationIds: List<IdLong<Conversation>>,
    ): Flow<FetchResult> {
        return flow {
            // Emitted before any analytics or repository work, so collectors see it first.
            emit(FetchResult.Loading)

            analyticsManager.track(ConversationEvent.ASSIGN)
            // Calls run one at a time; if one throws, later ids are skipped and earlier ones stay
            // assigned. An empty list still yields success.
            conversationIds.forEach { conversationsRepository.assignConversation(it, assigneeId) }

            emit(FetchResult.Success(Unit))
        }
            .catchError { exception ->
                analyticsManager.trackFailure(ConversationEvent.ASSIGN)

                emit(exception.toErrorState())
            }
    }
}
