/*
 * Publish request for a forwarded message that wraps a ForwardMessageUpdate and adds saved
 * replies, handling time, snooze and optional scheduling.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply

data class ForwardMessagePublish(
    override val savedReplyIds: List<IdLong<SavedReply>>,
    val includePhoneAttachments: Boolean,
    val messageUpdate: ForwardMessageUpdate,
    override val handleTimeInSeconds: Long,
    override val publishSnoozeDetails: PublishSnoozeDetails?,
    override val scheduleThreadDetails: ScheduleThreadDetails? = null,
) : SchedulableMessagePublish() {

    /**
     * Computed from messageUpdate on each read, so it stays outside this data class's constructor,
     * equals and copy.
     */
    override val conversationId: IdLong<Conversation> get() = messageUpdate.conversationId

    override val threadId: IdLong<ConversationThread> get() = messageUpdate.threadId
}
