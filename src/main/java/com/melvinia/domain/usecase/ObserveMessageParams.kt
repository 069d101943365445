/*
 * A sealed set of four data classes that share conversation, thread, timestamp and snooze fields,
 * each adding its own extras; a consumer branches with an exhaustive when over the subtypes. Only
 * ReplyParams overrides isInternal, so the other three always report false.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.PublishSnoozeDetails
import com.melvinia.domain.model.conversation.ScheduleThreadDetails
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply
import com.melvinia.domain.model.session.User

/**
 * What PublishMessageUseCase publishes: one subtype per kind of message, built from the compose
 * screen's state. timestamp is the time spent composing, in seconds; attachments are the saved
 * replies the message was built from.
 */
sealed class ObserveMessageParams {
    /**
     * Abstract, so each data class declares it in its constructor and includes it in equals,
     * hashCode and copy.
     */
    abstract val conversationId: IdLong<Conversation>
    abstract val threadId: IdLong<ConversationThread>
    abstract val timestamp: Long
    abstract val snoozeDetails: PublishSnoozeDetails?

    /**
     * RemoveSnooze when the user cleared the conversation's snooze in the composer.
     */
    abstract val snoozeOperation: SnoozeOperation?

    /**
     * Social replies: a plain-text body and a customer without email.
     */
    open val isInternal: Boolean get() = false

    /**
     * Carries schedule details but no attachments or source type.
     */
    data class ConversationParams(
        override val conversationId: IdLong<Conversation>,
        override val threadId: IdLong<ConversationThread>,
        override val timestamp: Long,
        override val snoozeDetails: PublishSnoozeDetails?,
        override val snoozeOperation: SnoozeOperation?,
        val scheduleDetails: ScheduleThreadDetails?,
    ) : ObserveMessageParams()

    /**
     * The only subtype whose isInternal can be true, as it alone carries sourceType.
     */
    data class ReplyParams(
        override val conversationId: IdLong<Conversation>,
        override val threadId: IdLong<ConversationThread>,
        override val timestamp: Long,
        override val snoozeDetails: PublishSnoozeDetails?,
        override val snoozeOperation: SnoozeOperation?,
        val scheduleDetails: ScheduleThreadDetails?,
        val attachments: List<IdLong<SavedReply>>,
        val sourceType: TicketSourceType?,
    ) : ObserveMessageParams() {
        /**
         * Example: sourceType CHANNELS_INSTAGRAM gives true; any other value, or null, gives
         * false.
         */
        override val isInternal: Boolean
            get() = sourceType == TicketSourceType.CHANNELS_MESSENGER || sourceType == TicketSourceType.CHANNELS_INSTAGRAM
    }

    /**
     * Like ReplyParams but with includeOriginal instead of sourceType, so isInternal stays false.
     */
    data class ForwardParams(
        override val conversationId: IdLong<Conversation>,
        override val threadId: IdLong<ConversationThread>,
        override val timestamp: Long,
        override val snoozeDetails: PublishSnoozeDetails?,
        override val snoozeOperation: SnoozeOperation?,
        val scheduleDetails: ScheduleThreadDetails?,
        val attachments: List<IdLong<SavedReply>>,
        val includeOriginal: Boolean,
    ) : ObserveMessageParams()

    /**
     * Has no schedule details or attachments; instead it sets assignee and status, and body may be
     * null.
     */
    data class NoteParams(
        override val conversationId: IdLong<Conversation>,
        override val threadId: IdLong<ConversationThread>,
        override val timestamp: Long,
        override val snoozeDetails: PublishSnoozeDetails?,
        override val snoozeOperation: SnoozeOperation?,
        val assigneeId: IdLong<User>,
        val status: TicketStatus,
        val body: String?,
    ) : ObserveMessageParams()
}
