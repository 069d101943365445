package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.IdString
import com.melvinia.domain.model.mailbox.MailboxFolder
import com.melvinia.domain.model.session.User

/**
 * Represents the submission payload of a message draft.
 */
data class NoteMessagePublish(
    override val conversationId: IdLong<Conversation>,
    val folderId: IdString<MailboxFolder>,
    val threadId: IdLong<ConversationThread>,
    val ticketStatus: TicketStatus,
    val assigneeId: IdLong<User>,
    val text: String?,
    override val publishSnoozeDetails: PublishSnoozeDetails?
) : MessagePublish(

)
