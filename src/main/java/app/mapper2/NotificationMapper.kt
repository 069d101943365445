/*
 * Turns a paged notification response into a PaginationPage of domain notifications, along with a
 * separate read/unread count mapping. toNotificationPage maps each item through toNotification,
 * which delegates the nested conversation, creator, receiver, mailbox and view objects to private
 * helpers. Enum-like fields are resolved by case-insensitive name matching with a default value,
 * so an unrecognised server value is kept as UNKNOWN or OTHER rather than throwing.
 */
package app.mapper2

import com.melvinia.api.model.response.notifications.NotificationApi
import com.melvinia.api.model.response.notifications.NotificationConversationApi
import com.melvinia.api.model.response.notifications.NotificationMailboxApi
import com.melvinia.api.model.response.notifications.NotificationPageApi
import com.melvinia.api.model.response.notifications.NotificationUserApi
import com.melvinia.api.model.response.notifications.NotificationViewApi
import com.melvinia.api.model.response.workflow.NotificationCountsApi
import com.melvinia.mobile.lib.app.domain.notifications.model.Notification
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationChat
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationConversation
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationCounts
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationGroup
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationMailbox
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationType
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationUser
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationUserType
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationView
import ids.BoxedLongId
import ids.MailboxId
import app.paging.PaginationPage

class NotificationMapper {

    /**
     * Page, pages and count are copied unchanged, and items keep their order; an empty item list
     * gives an empty page.
     */
    fun toNotificationPage(notificationPageApi: NotificationPageApi): PaginationPage {
        return PaginationPage(
            page = notificationPageApi.page,
            pages = notificationPageApi.pages,
            count = notificationPageApi.count,
            items = notificationPageApi.items.map { toNotification(it) }
        )
    }

    /**
     * Type and group use the API value's toString compared to each enum name, ignoring case. A
     * null or unmatched type becomes NotificationType.UNKNOWN, and a null or unmatched group
     * becomes NotificationGroup.OTHER. Every nested object is mapped only when present and is
     * otherwise null; the chat keeps nothing but its id. Creator and receiver go through the same
     * user mapping.
     */
    private fun toNotification(api: NotificationApi): Notification {
        return Notification(
            id = BoxedLongId(api.id),
            type = api.type?.let { t ->
                NotificationType.values()
                    .firstOrNull { it.name.equals(t.toString(), ignoreCase = true) }
            } ?: NotificationType.UNKNOWN,
            title = api.title,
            group = api.group?.let { g ->
                NotificationGroup.values()
                    .firstOrNull { it.name.equals(g.toString(), ignoreCase = true) }
            } ?: NotificationGroup.OTHER,
            textTemplate = api.text,
            createdAt = api.createdAt,
            read = api.read,
            conversation = api.conversation?.let { toNotificationConversation(it) },
            creator = api.creator?.let { toNotificationUser(it) },
            receiver = api.receiver?.let { receiver -> toNotificationUser(receiver) },
            chat = api.chat?.let { NotificationChat(id = BoxedLongId(it.id)) },
            mailbox = api.mailbox?.let { toNotificationMailbox(it) },
            view = api.view?.let { toNotificationView(it) }
        )
    }

    /**
     * The conversation id is wrapped in MailboxId, and number, preview and deleted flag are
     * copied.
     */
    private fun toNotificationConversation(api: NotificationConversationApi): NotificationConversation {
        return NotificationConversation(
            id = MailboxId(api.id),
            number = api.number,
            preview = api.preview,
            deleted = api.deleted
        )
    }

    /**
     * Id, type, initials and photo come from the nested entity, and only the alias comes from the
     * outer object. A null entity id gives a null id; otherwise it is converted with toLong()
     * first. The type falls back to NotificationUserType.UNKNOWN on null or no match.
     */
    private fun toNotificationUser(api: NotificationUserApi): NotificationUser {
        return NotificationUser(
            id = api.entity.id?.let { MailboxId(it.toLong()) },
            alias = api.alias,
            type = api.entity.type?.let { t ->
                NotificationUserType.values()
                    .firstOrNull { it.name.equals(t.toString(), ignoreCase = true) }
            } ?: NotificationUserType.UNKNOWN,
            initials = api.entity.initials,
            photoUrl = api.entity.photoUrl
        )
    }

    /**
     * Keeps the mailbox id, wrapped as MailboxId, along with its name and slug.
     */
    private fun toNotificationMailbox(api: NotificationMailboxApi): NotificationMailbox {
        return NotificationMailbox(
            id = MailboxId(api.id),
            name = api.name,
            slug = api.slug
        )
    }

    /**
     * Keeps only the view id, boxed, and its name.
     */
    private fun toNotificationView(api: NotificationViewApi): NotificationView {
        return NotificationView(
            id = BoxedLongId(api.id),
            name = api.name
        )
    }

    /**
     * Read and unread counts are copied without change.
     */
    fun toNotificationCounts(counts: NotificationCountsApi): NotificationCounts {
        return NotificationCounts(
            read = counts.read,
            unread = counts.unread
        )
    }
}
