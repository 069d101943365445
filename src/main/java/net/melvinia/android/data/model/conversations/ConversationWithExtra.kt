/*
 * Bundles a conversation row with its tags, custom fields, assignee, customers, presence,
 * attachments, draft thread, snooze details and next event. A shared placeholder instance marks a
 * conversation that has not been loaded, and isValid tells real data apart from that placeholder.
 */
package net.melvinia.android.data.model.conversations

import com.melvinia.domain.model.conversation.NextEvent
import com.melvinia.domain.model.conversation.SnoozeDetails
import app.users.DefaultEntities
import net.melvinia.android.data.Attachment
import net.melvinia.android.data.Conversations
import net.melvinia.android.data.Customer2
import net.melvinia.android.data.Presence
import net.melvinia.android.data.Tags
import net.melvinia.android.data.User3
import net.melvinia.android.data.model.fields.CustomFieldWithOptions

data class ConversationWithExtra(
    val conversation: Conversations,
    val tags: List<Tags>,
    val fields: List<CustomFieldWithOptions>,
    val assignee: User3,
    val customers: List<Customer2>,
    val presence: List<Presence>,
    val attachments: List<Attachment>,
    val draftThreadId: Long?,
    val snoozeDetails: SnoozeDetails?,
    val nextEvent: NextEvent?,
) {
    /**
     * This uses data-class equality, so all ten properties are compared with the placeholder,
     * including the Conversations row and the assignee. An instance that matches the placeholder
     * in every property counts as invalid.
     */
    fun isValid(): Boolean = this != invalidConversationWithExtra

    /**
     * The placeholder is built once, so each comparison checks against the same value.
     */
    companion object {
        // Placeholder row that marks a conversation as not loaded
        private val invalidConversation =
            Conversations(
                0L,
                0L,
                "",
                "",
                0L,
                TicketType.EMAIL,
                null,
                "",
                Status.OPEN,
                0L,
                0L,
                0L,
                false,
                0L,
                "",
                "",
                "",
                0L,
                "",
                "",
                "",
                0L,
                false,
                State.PUBLISHED,
                0L,
                "",
                "",
                null,
                "",
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                false,
            )
        /**
         * Every list is empty and every optional value is null, and the assignee comes from
         * DefaultEntities.Empty.user(). Code that needs a non-null ConversationWithExtra before
         * loading can return this and then check it with isValid.
         */
        val invalidConversationWithExtra =
            ConversationWithExtra(
                invalidConversation,
                tags = emptyList(),
                fields = emptyList(),
                assignee = DefaultEntities.Empty.user(),
                customers = emptyList(),
                presence = emptyList(),
                attachments = emptyList(),
                draftThreadId = null,
                snoozeDetails = null,
                nextEvent = null,
            )
    }
}
