/*
 * Converts a conversation response from the API into the domain Conversation. toConversation
 * destructures the response into its details and embedded thread data, copies plain fields, and
 * hands nested structures such as tags, custom fields, customers, assignee, status, source and
 * thread pages to the injected mappers. Small value types like closed-by, snooze details, next
 * event and scheduling are converted by private extensions here, each parsing its timestamps
 * through the shared IsoDateFormatter. Missing lists become empty and most missing optional
 * objects stay null.
 */
package app.mapper2

import app.date.IsoDateFormatter
import app.logging.PersonName
import com.melvinia.api.model.response.conversation.ClosedByApi
import com.melvinia.api.model.response.conversation.ConversationApi
import com.melvinia.api.model.response.conversation.CustomerWaitingSinceApi
import com.melvinia.api.model.response.conversation.ExpirationApi
import com.melvinia.api.model.response.conversation.NextEventApi
import com.melvinia.api.model.response.conversation.PrimaryCustomerApi
import com.melvinia.api.model.response.conversation.SnoozeDetailsApi
import com.melvinia.api.model.response.conversation.TicketStateApi
import com.melvinia.api.model.response.conversation.TicketTypeApi
import com.melvinia.api.model.response.conversation.thread.ScheduledApi
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.conversation.ClosedBy
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.conversation.CustomerWaitingSince
import com.melvinia.domain.model.conversation.NextEvent
import com.melvinia.domain.model.conversation.NextEventType
import com.melvinia.domain.model.conversation.PrimaryCustomer
import com.melvinia.domain.model.conversation.SnoozeDetails
import com.melvinia.domain.model.conversation.TicketExpiration
import com.melvinia.domain.model.conversation.TicketExpirationStatus
import com.melvinia.domain.model.conversation.TicketState
import com.melvinia.domain.model.conversation.TicketType
import com.melvinia.domain.model.conversation.thread.Scheduled
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.id.IdString
import com.melvinia.domain.model.mailbox.MailboxFolder
import com.melvinia.domain.model.session.User

/**
 * Each injected mapper owns one nested part of a conversation; dateTimeMapper is shared by every
 * timestamp conversion in this class.
 */
class ConversationMapper(
    private val tagsMapper: TagMapper,
    private val customFieldMapper: CustomFieldMapper,
    private val customerMapper: CustomerMapper,
    private val conversationThreadMapper: ConversationThreadMapper,
    private val ticketSourceMapper: TicketSourceMapper,
    private val ticketStatusMapper: TicketStatusMapper,
    private val createdByMapper: CreatedByMapper,
    private val assigneeMapper: AssigneeMapper,
    private val dateTimeMapper: IsoDateFormatter,
) {
    /**
     * Copies the closer's fields one to one, only merging first and last name into a PersonName.
     */
    private fun ClosedByApi.toClosedBy(): ClosedBy =
        ClosedBy(
            id = id,
            email = email,
            name = PersonName(firstName, lastName),
            photoUrl = photoUrl,
            alias = alias,
        )

    /**
     * The time string is parsed with dateTimeMapper; the friendly text is kept as received.
     */
    private fun CustomerWaitingSinceApi.toCustomerWaitingSince(): CustomerWaitingSince =
        CustomerWaitingSince(
            time = dateTimeMapper.parseDateTime(time),
            friendly = friendly,
        )

    private fun NextEventApi.toNextEvent(): NextEvent =
        NextEvent(
            time = dateTimeMapper.parseDateTime(time),
            type = type?.let { eventType ->
                NextEventType.values().firstOrNull {
                    // The event type is matched by its string form against NextEventType names,
                    // ignoring case, so a type printing as "snooze" maps to SNOOZE; a null type or
                    // one matching no constant also falls back to SNOOZE.
                    it.name.equals(
                        eventType.toString(),
                        ignoreCase = true,
                    )
                }
            } ?: NextEventType.SNOOZE,
            userId = IdLong<User>(userId),
            cancelOnCustomerReply = cancelOnCustomerReply,
        )

    /**
     * A missing entryId becomes the no-argument IdLong<Email>() rather than null, so
     * PrimaryCustomer always gets an email id object.
     */
    private fun PrimaryCustomerApi.toPrimaryCustomer(): PrimaryCustomer =
        PrimaryCustomer(
            IdLong<Customer>(id),
            entryId?.let { IdLong<Email>(it) } ?: IdLong<Email>(),
        )

    /**
     * snoozedBy is a raw user id wrapped into IdLong<User>; snoozedUntil is parsed like the other
     * timestamps.
     */
    private fun SnoozeDetailsApi.toSnoozeDetails(): SnoozeDetails =
        SnoozeDetails(
            snoozedByUserId = IdLong<User>(snoozedBy),
            snoozedUntil = dateTimeMapper.parseDateTime(snoozedUntil),
            unsnoozeOnCustomerReply = unsnoozeOnCustomerReply,
        )

    private fun ExpirationApi.toTicketExpiration(): TicketExpiration =
        TicketExpiration(
            status = status?.let { expirationStatus ->
                TicketExpirationStatus.values().firstOrNull {
                    // Same name matching as for next events: a status whose text is "active" in
                    // any case gives ACTIVE, and a null or unmatched status defaults to ACTIVE
                    // too.
                    it.name.equals(
                        expirationStatus.toString(),
                        ignoreCase = true,
                    )
                }
            } ?: TicketExpirationStatus.ACTIVE,
        )

    private fun TicketStateApi.toTicketState(): TicketState {
        // Exhaustive when without else: adding a TicketStateApi constant breaks compilation until
        // it gets a mapping here.
        return when (this) {
            TicketStateApi.DRAFT -> TicketState.DRAFT
            TicketStateApi.PUBLISHED -> TicketState.PUBLISHED
            TicketStateApi.UNKNOWN -> TicketState.UNKNOWN
        }
    }

    private fun TicketTypeApi.toTicketType(): TicketType {
        // Same exhaustive mapping for ticket types, with UNKNOWN carried over as UNKNOWN.
        return when (this) {
            TicketTypeApi.PHONE -> TicketType.PHONE
            TicketTypeApi.EMAIL -> TicketType.EMAIL
            TicketTypeApi.CHAT -> TicketType.CHAT
            TicketTypeApi.UNKNOWN -> TicketType.UNKNOWN
        }
    }

    /**
     * sendAsId stays null when absent, while scheduledBy is always wrapped; both createdAt and
     * scheduledFor go through dateTimeMapper.
     */
    private fun ScheduledApi.toScheduled(): Scheduled =
        Scheduled(
            scheduledBy = IdLong<User>(scheduledBy),
            sendAsId = sendAsId?.let { IdLong<User>(it) },
            createdAt = dateTimeMapper.parseDateTime(createdAt),
            scheduledFor = dateTimeMapper.parseDateTime(scheduledFor),
            unscheduleOnCustomerReply = unscheduleOnCustomerReply,
        )

    fun toConversation(item: ConversationApi): Conversation {
        // Destructuring takes the first two components of ConversationApi: the details and the
        // nullable embedded payload used for the thread page.
        val (details, embedded) = item
        // Inside with(details) unqualified names such as id, type and status read the details'
        // properties, while embedded still refers to the local value.
        return with(details) {
            // Nullable lists (tags, custom fields, customers, cc, bcc, aliases) collapse to empty
            // lists via orEmpty, a null viewId becomes the no-argument IdString(), and optional
            // timestamps and nested objects stay null; assignee, status and source are passed to
            // their mappers without a null check.
            Conversation(
                id = IdLong(id),
                type = type.toTicketType(),
                folderId = viewId?.let { IdString<MailboxFolder>(it) } ?: IdString(),
                state = state.toTicketState(),
                number = number,
                threadCount = threadCount,
                status = ticketStatusMapper.toTicketStatus(status),
                subject = subject,
                displaySubject = displaySubject,
                mailboxId = IdLong(mailboxId),
                tags = tags?.let { tagsMapper.toTagDetails(it) }.orEmpty(),
                customFields = customFields?.let { customFieldMapper.toConversationCustomFields(it) }.orEmpty(),
                isFollowing = isFollowing,
                primaryCustomer = primaryCustomer?.toPrimaryCustomer(),
                mostRecentCustomerId = IdLong(mostRecentCustomerId),
                customers = customers?.let { customerMapper.toCustomers(it) }.orEmpty(),
                ccEmails = ccEmails.orEmpty(),
                bccEmails = bccEmails.orEmpty(),
                assignee = assigneeMapper.toAssignee(assignee),
                aliases = aliases.orEmpty(),
                aliasUsed = aliasUsed,
                hasAttachments = hasAttachments,
                preview = preview,
                userUpdatedAt = userUpdatedAt?.let(dateTimeMapper::parseDateTime),
                createdBy = createdBy?.let { createdByMapper.toCreatedBy(it) },
                createdAt = createdAt?.let(dateTimeMapper::parseDateTime),
                closedAt = closedAt?.let(dateTimeMapper::parseDateTime),
                closedBy = closedBy?.toClosedBy(),
                source = ticketSourceMapper.toTicketSource(source),
                customerWaitingSince = customerWaitingSince?.toCustomerWaitingSince(),
                threadPage = embedded?.let { conversationThreadMapper.toConversationThreadPage(it) },
                expiration = expiration?.toTicketExpiration(),
                snoozeDetails = snoozeDetails?.toSnoozeDetails(),
                nextEvent = nextEvent?.toNextEvent(),
                nextSchedule = nextSchedule?.toScheduled(),
            )
        }
    }
}
