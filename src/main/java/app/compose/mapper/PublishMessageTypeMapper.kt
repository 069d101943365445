/*
 * Builds one ObserveMessageParams from a ComposeState. The values shared by every mode are derived
 * first, then the compose mode picks the subtype and the extra fields that subtype needs.
 */
package app.compose.mapper

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.PublishSnoozeDetails
import com.melvinia.domain.model.conversation.ScheduleThreadDetails
import com.melvinia.domain.model.conversation.TicketStatus
import com.melvinia.domain.model.conversation.thread.ConversationThread
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply
import com.melvinia.domain.usecase.ObserveMessageParams
import com.melvinia.domain.usecase.SnoozeOperation
import com.melvinia.presentation.features.compose.ComposeState
import com.melvinia.presentation.features.compose.model.ComposeMode

/**
 * The message the compose form publishes, with its snooze or send-later time and the time spent
 * composing.
 */
class PublishMessageTypeMapper {

    /**
     * The ids are cast to IdLong with typed parameters, but only the IdLong part is checked at run
     * time.
     */
    @Suppress("UNCHECKED_CAST")
    fun map(state: ComposeState): ObserveMessageParams {
        val conversationId = state.conversationId as IdLong<Conversation>
        val threadId = state.threadId as IdLong<ConversationThread>
        val timestamp = state.getSecondsSinceHandleTimeStart()
        val snooze = state.snoozeFieldState
        // Snooze details exist only when a snooze time is set. They carry whether the snooze is
        // cancelled on a customer reply.
        val snoozeDetails = snooze.obmedexUntil?.let { PublishSnoozeDetails(it, snooze.cancelOnCustomerReply) }
        // RemoveSnooze is sent only when the schedule was cleared; otherwise the value is null.
        val snoozeOperation = SnoozeOperation.RemoveSnooze.takeIf { snooze.isScheduleCleared }
        val savedReplyId = state.formDataState.savedReplyId as IdLong<SavedReply>
        // An uninitialized saved-reply id gives an empty list, so a saved reply is named only when
        // one was used.
        val savedReplies = if (savedReplyId.isInitialized) listOf(savedReplyId) else emptyList()
        val sendLater = state.sendLaterFieldState
        // Send-later details reuse the same composing time and saved-reply list.
        val scheduleDetails = sendLater.obmedexUntil?.let {
            ScheduleThreadDetails(it, sendLater.cancelOnCustomerReply, timestamp, savedReplies)
        }
        // The modes differ in their extra fields. Conversation params carry no saved replies. Note
        // params carry no schedule and add the assignee, the ticket status and the body.
        // TicketStatus.valueOf throws IllegalArgumentException for a name it does not know.
        return when (state.composeMode) {
            is ComposeMode.Conversation -> ObserveMessageParams.ConversationParams(
                conversationId, threadId, timestamp, snoozeDetails, snoozeOperation, scheduleDetails
            )
            is ComposeMode.Reply -> ObserveMessageParams.ReplyParams(
                conversationId, threadId, timestamp, snoozeDetails, snoozeOperation, scheduleDetails, savedReplies,
                state.sourceType
            )
            is ComposeMode.Forward -> ObserveMessageParams.ForwardParams(
                conversationId, threadId, timestamp, snoozeDetails, snoozeOperation, scheduleDetails, savedReplies,
                state.formDataState.includePhoneAttachments
            )
            is ComposeMode.Note -> ObserveMessageParams.NoteParams(
                conversationId, threadId, timestamp, snoozeDetails, snoozeOperation,
                state.formDataState.assignee.id, TicketStatus.valueOf(state.formDataState.ticketStatus.type.name),
                state.formDataState.body
            )
        }
    }
}
