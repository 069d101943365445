/*
 * Sends a saved reply by streaming a SavedReplyKey through the key holder's secondary key, and
 * records analytics for the attempt and for any failures.
 */
package com.melvinia.domain.usecase

import app.analytics.AnalyticsManager
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.flow.onEach
import app.keys.SavedReplyKeyHolder
import app.result3.Result

class SendSavedReplyUseCase(
    private val savedRepliesRepository: SavedReplyKeyHolder,
    private val analyticsManager: AnalyticsManager,
) {

    /**
     * Inside run, trackEvent and trackFailure are called on analyticsManager. The block's last
     * expression, the decorated flow, is the return value.
     */
    fun sendSavedReply(
        savedReplyId: IdLong<*>,
        mailboxId: IdLong<*>,
        customerId: IdLong<*>,
        conversationId: IdLong<*>,
        type: TicketSourceType?,
    ) = analyticsManager.run {
        // Runs as soon as sendSavedReply is called, before the returned flow is collected.
        trackEvent(AnalyticsEvent.SEND_SAVED_REPLY)
        savedRepliesRepository
            .secondaryKey
            .stream(
                SavedReplyKeyHolder.SavedReplyKey(
                    savedReplyId = savedReplyId,
                    mailboxId = mailboxId,
                    customerId = customerId,
                    conversationId = conversationId,
                    sourceType = type,
                ),
                true,
            )
            .onEach {
                // Each Failure emission is reported under the same event. Every result, failure or
                // not, still passes through unchanged to the collector.
                if (it is Result.Failure) trackFailure(AnalyticsEvent.SEND_SAVED_REPLY)
            }
    }
}
