/*
 * Builds the domain Mailbox from either the API response model or the database model, and builds
 * MailboxUser from its database row. Only the API path converts the default ticket status and
 * assignee through the two injected mappers, while the database path copies them as they are.
 */
package app.mapper2

import com.melvinia.api.model.response.mailbox.MailboxApi
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxUser

import app.db.Mailbox2
import app.db.MailboxUserDb
import app.logging.PersonName

class MailboxMapper(
    private val ticketStatusMapper: TicketStatusMapper,
    private val ticketAssigneeMapper: TicketAssigneeMapper,
) {

    /**
     * A null autoBccEmails becomes an empty list, so the domain model never holds null there.
     */
    fun mapMailboxApi(item: MailboxApi) = Mailbox(
        id = IdLong(item.id),
        name = item.name,
        slug = item.slug,
        email = item.email,
        hasTickets = item.hasTickets,
        hasForwarder = item.hasForwarder,
        defaultTicketStatus = ticketStatusMapper.toTicketStatus(item.defaultTicketStatus),
        defaultTicketAssignee = ticketAssigneeMapper.toTicketAssignee(item.defaultTicketAssignee),
        isFavorite = item.isFavorite,
        isDemo = item.isDemo,
        isConfirmed = item.isConfirmed,
        autoBccEmails = item.autoBccEmails ?: emptyList(),
        replyAsAliasEnabled = item.replyAsAliasEnabled
    )

    /**
     * Unlike mapMailboxApi, status and assignee are copied directly. The database field names
     * favorite, demo and confirmed map to the isX domain fields.
     */
    fun mapMailboxItem(item: Mailbox2) = Mailbox(
        id = IdLong(item.id),
        name = item.name,
        slug = item.slug,
        email = item.email,
        hasTickets = item.hasTickets,
        hasForwarder = item.hasForwarder,
        defaultTicketStatus = item.defaultTicketStatus,
        defaultTicketAssignee = item.defaultTicketAssignee,
        isFavorite = item.favorite,
        isDemo = item.demo,
        isConfirmed = item.confirmed,
        autoBccEmails = item.autoBccEmails ?: emptyList(),
        replyAsAliasEnabled = item.replyAsAliasEnabled
    )

    /**
     * The first name, last name and initials are grouped into a PersonName. All other fields are
     * copied one to one.
     */
    fun mapMailboxUser(item: MailboxUserDb) = MailboxUser(
        id = IdLong(item.id),
        name = PersonName(
            firstName = item.firstName,
            lastName = item.lastName,
            nameInitials = item.initials
        ),
        email = item.email,
        mention = item.mention,
        type = item.type,
        photoUrl = item.photoUrl,
        role = item.role,
        timezone = item.timezone,
        createdAt = item.createdAt,
        updatedAt = item.updatedAt
    )

    /**
     * Keeps the input order, and an empty list gives an empty list.
     */
    fun mapMailboxApiList(items: List<MailboxApi>): List<Mailbox> = items.map { mapMailboxApi(it) }
}
