/*
 * Turns the compose form into one ConversationSendAction chosen by the compose mode. The status,
 * the ids and the cc and bcc email lists are computed once and shared by every branch that sends.
 */
package app.compose.mapper

import app.presentation.mapper.CustomerUiMapper
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.ConversationSendAction
import com.melvinia.presentation.features.compose.ComposeState
import com.melvinia.presentation.features.compose.model.ComposeMode
import com.melvinia.presentation.model.BaseAddresseeUi

/**
 * The draft update the compose form stands for. Notes are not kept as drafts, so they cancel.
 */
class UpdateMessageTypeMapper(private val customerUiMapper: CustomerUiMapper) {

    @Suppress("UNCHECKED_CAST")
    fun map(state: ComposeState): ConversationSendAction {
        val form = state.formDataState
        val conversationId = state.conversationId as IdLong<Conversation>
        val threadId = state.threadId as IdLong<ConversationThread>
        // Maps the form's status type onto TicketStatus by name. A name missing from TicketStatus
        // throws IllegalArgumentException, and this happens even in Note mode.
        val status = TicketStatus.valueOf(form.ticketStatus.type.name)
        val ccEmails = form.ccCustomers.emails()
        val bccEmails = form.bccCustomers.emails()
        // A reply always names a customer: replyTo, or the state's default customer when replyTo
        // is null. A new conversation passes null when replyTo is null. A forward sends to the
        // emails of the forward customers, and a reply or forward uses the selected sender's email
        // when one is set.
        return when (state.composeMode) {
            is ComposeMode.Conversation -> ConversationSendAction.Conversation(
                conversationId, threadId, status, form.assignee.id, form.subject, form.body,
                form.replyTo?.let(customerUiMapper::toCustomerSummary), ccEmails, bccEmails
            )
            is ComposeMode.Reply -> ConversationSendAction.Reply(
                conversationId, threadId, status, form.assignee.id, state.selectedFrom?.email, form.body,
                customerUiMapper.toCustomerSummary(form.replyTo ?: state.defaultCustomer), ccEmails, bccEmails,
                state.sourceType
            )
            is ComposeMode.Forward -> ConversationSendAction.Forward(
                conversationId, threadId, status, form.assignee.id, state.selectedFrom?.email, form.body,
                form.forwardCustomers.emails(), ccEmails, bccEmails
            )
            is ComposeMode.Note -> ConversationSendAction.CancelSend
        }
    }

    /**
     * Keeps each addressee's email string in list order, duplicates included.
     */
    private fun List<BaseAddresseeUi>.emails() = map { it.email.value }
}
