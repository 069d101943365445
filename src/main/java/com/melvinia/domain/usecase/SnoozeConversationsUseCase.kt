/*
 * Returns a flow that tracks the caller's analytics event, snoozes all given conversations in one
 * repository call until the given time, and emits success. No loading state is emitted. Any
 * Exception from these steps is caught inside the flow, recorded as a failure of the same event
 * and emitted as an error state.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.Conversation

import app.analytics.AnalyticsManager
import com.melvinia.domain.model.id.IdLong
import app.result2.toErrorState
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.keys.ConversationsRepository
import app.conversation.status.FetchResult
import java.time.ZonedDateTime

class SnoozeConversationsUseCase(
    private val conversationsRepository: ConversationsRepository,
    private val analyticsManager: AnalyticsManager,
) {

    /**
     * A Set, so duplicate ids are merged before they reach the repository.
     */
    fun snoozeConversations(
        conversationIds: Set<IdLong<Conversation>>,
        snoozedUntil: ZonedDateTime,
        includeAlert: Boolean,
        analyticsEvent: AnalyticsEvent,
    ): Flow<FetchResult> {
        return flow {
            try {
                analyticsManager.track(analyticsEvent)
                conversationsRepository.snoozeConversations(
                    conversationIds,
                    snoozedUntil,
                    includeAlert,
                )

                emit(FetchResult.Success(Unit))
            } catch (exception: Exception) {
                analyticsManager.trackFailure(analyticsEvent)
                // The MessageFailure constructor reference is passed to toErrorState to build the
                // emitted failure.
                emit(
                    exception.toErrorState(FetchResult.Failure::MessageFailure)
                )
            }
        }
    }
}
