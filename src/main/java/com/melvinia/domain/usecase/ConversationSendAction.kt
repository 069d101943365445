/*
 * Defines the closed set of send outcomes a caller can act on: a new conversation, a reply, a
 * forward, or cancelling. The three send variants share the conversation and thread ids, ticket
 * status, assignee, optional text and CC/BCC lists. They differ only in how the sender and
 * recipients are given, so an exhaustive when over this class covers every case.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.session.User

import com.melvinia.domain.model.conversation.thread.ConversationThread

import com.melvinia.domain.model.conversation.Conversation as ConversationModel

import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.domain.model.customer.CustomerSummary
import com.melvinia.domain.model.id.IdLong

sealed class ConversationSendAction {
    /**
     * This is the only variant whose customer is nullable and a var, so it can be set or replaced
     * after construction; it carries a subject instead of a from address.
     */
    data class Conversation(
        val conversationId: IdLong<ConversationModel>,
        val threadId: IdLong<ConversationThread>,
        val ticketStatus: TicketStatus,
        val assigneeId: IdLong<User>,
        val subject: String?,
        val text: String?,
        var customer: CustomerSummary?,
        val ccEmails: List<String>,
        val bccEmails: List<String>
    ) : ConversationSendAction()

    data class Reply(
        val conversationId: IdLong<ConversationModel>,
        val threadId: IdLong<ConversationThread>,
        val ticketStatus: TicketStatus,
        val assigneeId: IdLong<User>,
        val fromEmail: String?,
        val text: String?,
        val customer: CustomerSummary,
        val ccEmails: List<String>,
        val bccEmails: List<String>,
        val sourceType: TicketSourceType?
    ) : ConversationSendAction()

    data class Forward(
        val conversationId: IdLong<ConversationModel>,
        val threadId: IdLong<ConversationThread>,
        val ticketStatus: TicketStatus,
        val assigneeId: IdLong<User>,
        val fromEmail: String?,
        val text: String?,
        val forwardTo: List<String>,
        val ccEmails: List<String>,
        val bccEmails: List<String>
    ) : ConversationSendAction()

    object CancelSend : ConversationSendAction()
}
