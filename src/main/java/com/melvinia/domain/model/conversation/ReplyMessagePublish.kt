/*
 * Holds a reply ready to publish into a mailbox folder. It carries the saved replies used, the
 * handling time in seconds, and optional snooze and scheduling details.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.IdString
import com.melvinia.domain.model.mailbox.MailboxFolder
import com.melvinia.domain.model.mailbox.SavedReply

data class ReplyMessagePublish(
    val folderId: IdString<MailboxFolder>,
    val messageUpdate: ReplyUpdate,
    override val savedReplyIds: List<IdLong<SavedReply>>,
    override val handleTimeInSeconds: Long,
    override val publishSnoozeDetails: PublishSnoozeDetails?,
    override val scheduleThreadDetails: ScheduleThreadDetails? = null,
) : SchedulableMessagePublish() {
    /**
     * Both ids read through to messageUpdate, so a publish can never name a different conversation
     * or thread than the reply it wraps.
     */
    override val conversationId: IdLong<Conversation>
        get() = messageUpdate.conversationId
    override val threadId: IdLong<ConversationThread>
        get() = messageUpdate.threadId
}
