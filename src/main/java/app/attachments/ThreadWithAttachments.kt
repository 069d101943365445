/*
 * Bundles a conversation thread, its attachments and the conversation's source type into one
 * value, with equality covering all three.
 */
package app.attachments

import com.melvinia.domain.model.conversation.TicketSourceType
import net.melvinia.android.data.ConversationsThreads

data class ThreadWithAttachments(
    val conversationThread: ConversationsThreads,
    private val attachments: List<*>,
    val conversationSourceType: TicketSourceType
)
