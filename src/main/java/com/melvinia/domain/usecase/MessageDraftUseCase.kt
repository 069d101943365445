/*
 * Builds a message draft of the requested kind, saves it through the conversations repository and
 * reports progress as a flow of fetch results. draftFlow reads the session user and the current
 * mailbox, emits Loading, picks a builder by draft type, and emits Success with the saved draft
 * info. Reply, forward and note drafts share suspendBuildDraft, which loads the conversation and
 * resolves the assignee and default status before passing them to a builder lambda. A
 * new-conversation draft loads no conversation.
 */
package com.melvinia.domain.usecase

import com.melvinia.common.extensions.catchAsErrorState
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.ConversationMessageDraft
import com.melvinia.domain.model.conversation.ForwardMessageDraft
import com.melvinia.domain.model.conversation.MessageDraft
import com.melvinia.domain.model.conversation.MessageDraftInfo
import com.melvinia.domain.model.conversation.NoteMessageDraft
import com.melvinia.domain.model.conversation.ReplyMessageDraft
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.domain.model.conversation.thread.ForwardSourceType
import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.session.User
import com.melvinia.domain.model.session.UserInfo
import app.result2.toErrorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.time.AutoBccRecipients
import app.keys.ConversationsRepository
import app.keys.MailboxRepository
import app.keys.SessionRepository
import app.conversation.status.FetchResult

class MessageDraftUseCase(
    private val sessionRepository: SessionRepository,
    private val mailboxRepository: MailboxRepository,
    private val conversationsRepository: ConversationsRepository
) {

    /**
     * The flow is cold, so nothing is read or saved until it is collected, and each collection
     * builds and saves a new draft.
     */
    fun draftFlow(type: MessageDraftType): Flow<FetchResult> = flow {
        val userInfo = sessionRepository.userInfoStore.get()
        val mailbox = mailboxRepository.getCurrentMailbox()
        // Loading is emitted only after the user info and mailbox are read, so a failure in those
        // reads happens before any Loading is emitted.
        emit(FetchResult.Loading)

        val draft = when (type) {
            is MessageDraftType.Reply ->
                suspendReplyDraft(type.sourceType, userInfo, mailbox, type.conversationId)
            is MessageDraftType.Forward ->
                suspendForwardDraft(userInfo, mailbox, type.conversationId)
            is MessageDraftType.Note ->
                suspendNoteDraft(userInfo, mailbox, type.conversationId)
            is MessageDraftType.Conversation ->
                createConversationDraft(userInfo, mailbox, type.customer)
        }

        // The draft is saved before Success is emitted, so the success result carries what the
        // repository returns from the save rather than the unsaved draft.
        val messageDraftInfo = conversationsRepository.saveDraft(draft)
        emit(FetchResult.Success(messageDraftInfo))
    }.catchAsErrorState { error ->
        emit(error.toErrorState())
    }

    private suspend fun suspendReplyDraft(
        type: TicketSourceType?,
        info: UserInfo,
        mailbox: Mailbox,
        conversationId: IdLong<Conversation>
    ): MessageDraft {

        // A reply keeps the conversation's cc addresses and the possibly null source type, along
        // with the auto-bcc addresses derived from the user and mailbox.
        return suspendBuildDraft(info, mailbox, conversationId) { conversation, defaultStatus, assignee ->
            ReplyMessageDraft(
                conversationId,
                assignee,
                conversation.mostRecentCustomer,
                defaultStatus,
                AutoBccRecipients.collectAutoBccEmails(info, mailbox),
                conversation.ccEmails,
                type
            )
        }
    }

    private suspend fun suspendForwardDraft(
        info: UserInfo,
        mailbox: Mailbox,
        conversationId: IdLong<Conversation>
    ): MessageDraft {
        // A forward uses a fixed mailbox source type and, unlike a reply, carries no cc addresses.
        return suspendBuildDraft(info, mailbox, conversationId) { conversation, defaultStatus, assignee ->
            ForwardMessageDraft(
                conversationId,
                ForwardSourceType.MAILBOX,
                assignee,
                conversation.mostRecentCustomer,
                defaultStatus,
                AutoBccRecipients.collectAutoBccEmails(info, mailbox)
            )
        }
    }

    private suspend fun suspendNoteDraft(
        info: UserInfo,
        mailbox: Mailbox,
        conversationId: IdLong<Conversation>
    ): MessageDraft {

        // A note ignores the resolved assignee and default status and takes the conversation's
        // current assignee id and status unchanged.
        return suspendBuildDraft(info, mailbox, conversationId) { conversation, _, _ ->
            NoteMessageDraft(
                conversationId,
                conversation.assignee.id,
                conversation.mostRecentCustomer,
                conversation.status
            )
        }
    }

    // Loads the conversation and resolves the assignee and default status for the draft builder.
    private suspend fun suspendBuildDraft(
        info: UserInfo,
        mailbox: Mailbox,
        conversationId: IdLong<Conversation>,
        buildDraft: suspend (Conversation, TicketStatus, IdLong<User>) -> MessageDraft
    ): MessageDraft {
        val conversation = conversationsRepository.getMessageStore().getOrThrow(conversationId)
        // The mailbox chooses the assignee from the current user id and the conversation's
        // existing assignee id.
        val assignee = mailbox.getAssignee(info.id, conversation.assignee.id)
        val defaultStatus = mailbox.defaultTicketStatus
        return buildDraft(conversation, defaultStatus, assignee)
    }

    private fun createConversationDraft(
        info: UserInfo,
        mailbox: Mailbox,
        customer: BaseCustomer?
    ): MessageDraft {

        // No conversation exists yet, so the assignee comes from the user id alone and the
        // customer may be null.
        return ConversationMessageDraft(
            mailbox.id,
            mailbox.getAssignee(info.id),
            customer,
            mailbox.defaultTicketStatus,
            AutoBccRecipients.collectAutoBccEmails(info, mailbox)
        )
    }
}
