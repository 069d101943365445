/*
 * The notification screen's events form a sealed hierarchy, so a `when` over NotificationAction
 * can be exhaustive. Events without data are singleton data objects. Events with data are data
 * classes, so two instances with equal fields are equal. The clicked events carry both the target
 * id and the notification id, so one event identifies what to open and which notification it came
 * from.
 */
package app.notifications

import ids.BoxedLongId
import ids.MailboxId
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationType

sealed class NotificationAction {
    data class UpdateNotificationReadStatus(val notificationId: BoxedLongId, val read: Boolean) :
        NotificationAction()

    data object LoadNotifications : NotificationAction()
    data object RetryPageLoad : NotificationAction()
    data object MarkAllNotificationsAsRead : NotificationAction()
    data object UndoMarkAllNotificationsAsRead : NotificationAction()
    /**
     * fromPullToRefresh tells a refresh started by the pull gesture apart from any other refresh.
     */
    data class RefreshNotifications(val fromPullToRefresh: Boolean) : NotificationAction()

    /**
     * index is the position of the last paginated item that was viewed.
     */
    data class LastPaginatedItemViewed(val index: Int) : NotificationAction()

    data class ConversationNotificationClicked(
        val convoId: MailboxId,
        val notificationId: BoxedLongId,
        val notificationType: NotificationType,
    ) : NotificationAction()

    data class ViewNotificationClicked(
        val viewId: BoxedLongId,
        val mailboxId: MailboxId,
        val notificationId: BoxedLongId,
        val notificationType: NotificationType,
    ) : NotificationAction()

}
