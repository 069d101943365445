/*
 * Turns a ConversationSendAction into a flow of FetchResult values. Each collection emits Loading
 * unless the action is CancelSend, then one result from the builder matching the action type. The
 * Conversation, Reply and Forward builders copy the action's fields into a MessageUpdate and pass
 * it to dispatchUpdate. For forwards and replies, the builder first reads the current mailbox to
 * compare the sender with it. dispatchUpdate calls conversationsRepository.updateMessage only for
 * a valid update, and the catchErrors handler emits error.toErrorState() for a caught error.
 */
package com.melvinia.domain.usecase

import app.conversation.status.FetchResult
import app.keys.ConversationsRepository
import app.keys.MailboxRepository
import app.result2.toErrorState
import com.melvinia.common.extensions.catchErrors
import com.melvinia.domain.model.conversation.ConversationMessageUpdate
import com.melvinia.domain.model.conversation.ForwardMessageUpdate
import com.melvinia.domain.model.conversation.MessageUpdate
import com.melvinia.domain.model.conversation.ReplyUpdate
import com.melvinia.domain.model.conversation.thread.ForwardSourceType
import kotlinx.coroutines.flow.flow

class ConversationUpdateUseCase(private val mailboxRepository: MailboxRepository, private val conversationsRepository: ConversationsRepository) {
    /**
     * The flow is cold, so the repository work runs again on every collection, always emitting
     * Loading before the result.
     */
    fun observeUpdates(updateType: ConversationSendAction) = flow {
        // A cancel sends nothing, so no Loading state precedes its IgnoredUpdate result.
        if (updateType !is ConversationSendAction.CancelSend) {
            emit(FetchResult.Loading)
        }
        val result = when (updateType) {
            is ConversationSendAction.Conversation -> buildNewMessageUpdate(updateType)
            is ConversationSendAction.Reply -> buildReplyUpdate(updateType)
            is ConversationSendAction.Forward -> buildForwardMessageUpdate(updateType)
            is ConversationSendAction.CancelSend -> FetchResult.Success(UpdateResult.IgnoredUpdate)
        }
        emit(result)
    }.catchErrors { error ->
        emit(error.toErrorState())
    }

    private suspend fun buildNewMessageUpdate(updateType: ConversationSendAction.Conversation): FetchResult {
        val newConversationUpdate = ConversationMessageUpdate(
            updateType.conversationId,
            updateType.threadId,
            updateType.ticketStatus,
            updateType.assigneeId,
            updateType.subject,
            updateType.text,
            updateType.customer,
            updateType.ccEmails,
            updateType.bccEmails
        )
        return dispatchUpdate(newConversationUpdate) {
            conversationsRepository.updateMessage(it)
        }
    }

    private suspend fun buildForwardMessageUpdate(updateType: ConversationSendAction.Forward): FetchResult {
        val mailbox = mailboxRepository.getCurrentMailbox()
        val replyKey = conversationsRepository.getMessageStore()
        val conversation = replyKey.getOrThrow(updateType.conversationId)
        // A sender equal to the mailbox email, ignoring case, marks the forward as MAILBOX, and
        // any other sender marks it USER.
        val sourceType = if (updateType.fromEmail.equals(mailbox.email, ignoreCase = true)) {
            ForwardSourceType.MAILBOX
        } else {
            ForwardSourceType.USER
        }
        // The customer here comes from the stored conversation's mostRecentCustomer, while the
        // new-message and reply paths take it from the action.
        val newForwardMessageUpdate = ForwardMessageUpdate(
            updateType.conversationId,
            updateType.threadId,
            updateType.ticketStatus,
            updateType.assigneeId,
            updateType.text,
            conversation.mostRecentCustomer,
            sourceType,
            updateType.forwardTo,
            updateType.ccEmails,
            updateType.bccEmails
        )
        return dispatchUpdate(newForwardMessageUpdate) {
            conversationsRepository.updateMessage(it)
        }
    }

    private suspend fun buildReplyUpdate(updateType: ConversationSendAction.Reply): FetchResult {
        val mailbox = mailboxRepository.getCurrentMailbox()
        // A sender matching the mailbox email, ignoring case, becomes null, so only a different
        // sender is passed on, and a null fromEmail stays null. For example, the mailbox address
        // typed in upper case still yields null.
        val fromEmail = updateType.fromEmail?.takeUnless { it.equals(mailbox.email, ignoreCase = true) }
        val replyMessageUpdate = ReplyUpdate(
            updateType.conversationId,
            updateType.threadId,
            updateType.ticketStatus,
            updateType.assigneeId,
            updateType.text,
            updateType.customer,
            updateType.ccEmails,
            updateType.bccEmails,
            fromEmail,
            updateType.sourceType
        )
        return dispatchUpdate(replyMessageUpdate) {
            conversationsRepository.updateMessage(it)
        }
    }

    /**
     * Sends the update only when it is valid and reports whether it was sent.
     */
    private suspend fun <T : MessageUpdate> dispatchUpdate(
        message: T,
        dispatch: suspend (msg: T) -> Unit
    ): FetchResult {
        // An invalid update skips dispatch, so nothing is written, and is still reported as
        // Success(InvalidUpdate) rather than as an error.
        return if (message.isValid()) {
            dispatch(message)
            FetchResult.Success(UpdateResult.ValidUpdate)
        } else {
            FetchResult.Success(UpdateResult.InvalidUpdate)
        }
    }
}
