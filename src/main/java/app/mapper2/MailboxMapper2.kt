/*
 * Converts a paged mailbox user response into domain objects. Ids become typed ids, name parts are
 * grouped into PersonName, type and role strings are matched to domain enums, and both timestamps
 * are parsed by the injected formatter.
 */
package app.mapper2

import app.date.IsoDateFormatter
import com.melvinia.api.model.response.mailbox.MailboxUserApi
import com.melvinia.api.model.response.mailbox.MailboxUsersPageApi
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.MailboxUser
import com.melvinia.domain.model.mailbox.MailboxUsersPage
import com.melvinia.domain.model.pagination.Page
import com.melvinia.domain.model.session.UserRole
import com.melvinia.domain.model.session.UserType
import app.logging.PersonName

class MailboxMapper2(private val dateTimeMapper: IsoDateFormatter) {

    /**
     * The page number is wrapped in Page, while pages and count pass through unchanged; items are
     * mapped one by one in their original order.
     */
    fun toMailboxUsersPage(item: MailboxUsersPageApi): MailboxUsersPage {
        return MailboxUsersPage(
            page = Page(item.page),
            pages = item.pages,
            count = item.count,
            items = item.items.map { toMailboxUser(it) }
        )
    }

    /**
     * Type and role are matched to the domain enum whose name equals the API value's string form,
     * ignoring case. There is no fallback value: first throws NoSuchElementException on an
     * unmatched value, which fails the whole page. Timestamp parsing failures surface from the
     * formatter in the same way.
     */
    private fun toMailboxUser(api: MailboxUserApi): MailboxUser {
        return MailboxUser(
            id = IdLong(api.id),
            name = PersonName(
                firstName = api.firstName,
                lastName = api.lastName,
                nameInitials = api.initials
            ),
            email = api.email,
            mention = api.mention,
            type = UserType.values().first { it.name.equals(api.type.toString(), ignoreCase = true) },
            photoUrl = api.photoUrl,
            role = UserRole.values().first { it.name.equals(api.role.toString(), ignoreCase = true) },
            timezone = api.timezone,
            createdAt = dateTimeMapper.parseDateTime(api.createdAt),
            updatedAt = dateTimeMapper.parseDateTime(api.updatedAt)
        )
    }
}
