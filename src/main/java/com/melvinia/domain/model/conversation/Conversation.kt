/*
 * Holds one support conversation as an immutable value, and derives two views from its own fields:
 * the most recent customer, looked up by id in the customers list, and whether the thread order is
 * reversed, taken from the loaded thread page. Both are computed on each read, so a copy with new
 * customers or a new threadPage changes them too.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.conversation.thread.ConversationThreadPage
import com.melvinia.domain.model.conversation.thread.Scheduled
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.IdString
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxFolder
import com.melvinia.domain.model.tag.Tag
import java.time.ZonedDateTime

/**
 * Only id, type, folderId, state, number, threadCount, status, mailboxId, mostRecentCustomerId and
 * assignee lack defaults, so every other field may be left out when building one.
 */
data class Conversation(
    val id: IdLong<Conversation>,
    val type: TicketType,
    val folderId: IdString<MailboxFolder>,
    val state: TicketState,
    val number: Long,
    val threadCount: Int,
    val status: TicketStatus,
    val subject: String? = null,
    val displaySubject: String = "",
    val mailboxId: IdLong<Mailbox>,
    val tags: List<Tag.TagDetail> = emptyList(),
    val customFields: List<CustomField> = emptyList(),
    val isFollowing: Boolean = false,
    val primaryCustomer: PrimaryCustomer? = null,
    val mostRecentCustomerId: IdLong<Customer>,
    val customers: List<Customer> = emptyList(),
    val ccEmails: List<String> = emptyList(),
    val bccEmails: List<String> = emptyList(),
    val assignee: Assignee,
    val aliases: List<String> = emptyList(),
    val aliasUsed: String? = null,
    val hasAttachments: Boolean = false,
    val preview: String? = null,
    val userUpdatedAt: ZonedDateTime? = null,
    val createdBy: CreatedBy? = null,
    val createdAt: ZonedDateTime? = null,
    val closedAt: ZonedDateTime? = null,
    val closedBy: ClosedBy? = null,
    val source: TicketSource? = null,
    val customerWaitingSince: CustomerWaitingSince? = null,
    val threadPage: ConversationThreadPage? = null,
    val needsAttentionReason: NeedsAttentionReason = NeedsAttentionReason.NONE,
    val expiration: TicketExpiration? = null,
    val threadHistoryHtml: String? = null,
    val snoozeDetails: SnoozeDetails? = null,
    val nextEvent: NextEvent? = null,
    val nextSchedule: Scheduled? = null
) {
    // A draft with no customer yet (a new conversation) gives a customer with no id and no details
    val mostRecentCustomer: Customer
        get() {
            // When the id holds no value, the placeholder is returned at once and the customers
            // list is not searched.
            val customerId = mostRecentCustomerId.valueOrNull() ?: return Customer(IdLong())
            // With mostRecentCustomerId holding 42 and customers with ids 7 and 42, the customer
            // with id 42 is returned; if two entries share an id the first wins, and if none
            // matches the placeholder is returned.
            return customers.firstOrNull { it.id.valueOrNull() == customerId } ?: Customer(IdLong())
        }

    // A conversation with no thread page loaded reads as not reversed.
    val reversedThreads: Boolean
        get() = threadPage?.reversed ?: false
}
