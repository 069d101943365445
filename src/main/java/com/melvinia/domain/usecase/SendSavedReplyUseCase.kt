package com.melvinia.domain.usecase

import analytics.AnalyticsManager
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong
import app.analytics.AnalyticsEvent
import kotlinx.coroutines.flow.onEach
import app.keys.SavedReplyKeyHolder
import result.Result

class SendSavedReplyUseCase(
    private val savedRepliesRepository: SavedReplyKeyHolder,
    private val analyticsManager: AnalyticsManager,
) {

    /**
     * SEND_SAVED_REPLY is logged as soon as this function runs, before the returned flow is
     * collected. It is logged even if the flow is never collected. A null type is passed into the
     * key unchanged.
     */
    fun sendSavedReply(
        savedReplyId: IdLong<*>,
        mailboxId: IdLong<*>,
        customerId: IdLong<*>,
        conversationId: IdLong<*>,
        type: TicketSourceType?,
    ) = analyticsManager.run {
        logEvent(AnalyticsEvent.SEND_SAVED_REPLY)
        savedRepliesRepository
            .primaryKey
            .stream(
                SavedReplyKeyHolder.SavedReplyKey(
                    savedReplyId = savedReplyId,
                    mailboxId = mailboxId,
                    customerId = customerId,
                    conversationId = conversationId,
                    type = type,
                ),
                true,
            )
            .onEach {
                if (it is Result.Failure) logEventAfterSuccess(AnalyticsEvent.SEND_SAVED_REPLY)
            }
    }
}
