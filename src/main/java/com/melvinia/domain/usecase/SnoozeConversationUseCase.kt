/*
 * Wraps a repository snooze call in a cold Flow of FetchResult. Each collection records the given
 * analytics event, snoozes the conversation until the given time with the notify flag, and emits
 * Success(Unit). A MelviNiaException records a failure for the same event and becomes a
 * MessageFailure error state. No Loading state is emitted.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.Conversation

import app.analytics.AnalyticsManager
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.id.IdLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.keys.ConversationsRepository
import app.result2.toErrorState
import app.conversation.status.FetchResult
import app.analytics.AnalyticsEvent
import java.time.ZonedDateTime

class SnoozeConversationUseCase(
    private val conversationsRepository: ConversationsRepository,
    private val analyticsManager: AnalyticsManager,
) {
    fun snoozeConversation(
        conversationId: IdLong<Conversation>,
        snoozedUntil: ZonedDateTime,
        notifyUser: Boolean,
        analyticsEvent: AnalyticsEvent,
    ): Flow<FetchResult> =
        flow {
            try {
                // Tracking sits inside the try, so a MelviNiaException thrown while tracking also
                // ends in the failure branch.
                analyticsManager.trackEvent(analyticsEvent)
                conversationsRepository.snoozeConversation(
                    conversationId,
                    snoozedUntil,
                    notifyUser,
                )
                emit(FetchResult.Success(Unit))
            } catch (exception: MelviNiaException) {
                // Only MelviNiaException reaches here. Other exceptions skip trackFailure and
                // reach the collector.
                analyticsManager.trackFailure(analyticsEvent)
                emit(
                    exception.toErrorState {
                        FetchResult.Failure.MessageFailure(it)
                    },
                )
            }
        }
}
