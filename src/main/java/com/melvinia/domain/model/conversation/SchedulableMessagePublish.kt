/*
 * Shared base for message publishes that can be scheduled; because it is sealed, a when over its
 * subclasses can be exhaustive.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply

sealed class SchedulableMessagePublish : MessagePublish() {
    abstract val threadId: IdLong<ConversationThread>
    abstract val handleTimeInSeconds: Long
    /**
     * Nullable here; ReplyMessagePublish narrows it to a non-null list.
     */
    abstract val savedReplyIds: List<IdLong<SavedReply>>?
    abstract val scheduleThreadDetails: ScheduleThreadDetails?
}
