/*
 * Wraps a message update together with publishing details (handle time, snooze, optional schedule
 * and saved replies), and passes on the conversation and thread ids from that update.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply

data class ConversationMessagePublish(
    val messageUpdate: ConversationMessageUpdate,
    override val handleTimeInSeconds: Long,
    override val publishSnoozeDetails: PublishSnoozeDetails?,
    override val scheduleThreadDetails: ScheduleThreadDetails? = null,
    override val savedReplyIds: List<IdLong<SavedReply>>? = null,
) : SchedulableMessagePublish() {
    /**
     * Both ids are read from messageUpdate on each access rather than stored, so they always match
     * the wrapped update.
     */
    override val conversationId: IdLong<Conversation>
        get() = messageUpdate.conversationId
    override val threadId: IdLong<ConversationThread>
        get() = messageUpdate.threadId
}
