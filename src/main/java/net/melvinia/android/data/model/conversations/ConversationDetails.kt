/*
 * Holds one loaded page of a conversation's threads, already rendered as HTML, together with the
 * conversation and its extra data. The derived properties decide whether forwarding is offered,
 * whether threads are reversed and whether the draft counts as scheduled. firstPage builds page 1
 * from the thread API response.
 */
package net.melvinia.android.data.model.conversations

import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.conversation.TicketState
import com.melvinia.domain.model.conversation.isSocialChannel
import net.melvinia.android.api.responses.conversations.ApiConversationThreads

data class ConversationDetails(
    val conversation: Conversation,
    val conversationWithExtra: ConversationWithExtra,
    val threadsHtml: String,
    val hasMorePages: Boolean,
    val page: Int,
) {
    val canBeForwarded: Boolean
        get() {
            // A missing source allows forwarding, AI answers never allow it, and any other type
            // allows it only when it is not a social channel.
            return when (val type = conversation.source?.type) {
                null -> true
                TicketSourceType.AI_ANSWERS -> false
                else -> !type.isSocialChannel()
            }
        }

    val reverseThreads: Boolean
        get() {
            // This is false both when threadPage is null and when reversed is false.
            return conversation.threadPage?.reversed == true
        }

    /**
     * A draft counts as scheduled only when it also has a nextSchedule.
     */
    val isScheduledConversation: Boolean
        get() = conversation.state == TicketState.DRAFT && conversation.nextSchedule != null

    companion object {
        /**
         * hasMorePages is set from the total page count: pages = 3 gives true, while pages = 1 or
         * 0 gives false.
         */
        fun firstPage(
            conversation: Conversation,
            conversationWithExtra: ConversationWithExtra,
            apiConversationThreads: ApiConversationThreads,
            threadsHtml: String,
        ): ConversationDetails =
            ConversationDetails(
                conversation,
                conversationWithExtra,
                threadsHtml,
                apiConversationThreads.pages > 1L,
                1,
            )
    }
}
