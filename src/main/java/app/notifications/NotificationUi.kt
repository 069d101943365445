/*
 * Display model of one notification, filled by NotificationUiMapper: title holds the actor name,
 * overview the preview or view name, and subtitle the resolved template text.
 */
package app.notifications

import ids.BoxedLongId
import ids.MailboxId
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationType

data class NotificationUi(
    val id: BoxedLongId,
    val convoId: MailboxId?,
    val mailboxId: MailboxId?,
    val viewId: BoxedLongId?,
    val title: String?,
    val subtitle: String,
    val overview: String?,
    val creatorInitials: String?,
    val isRead: Boolean,
    val photoUrl: String?,
    val notificationPeriod: NotificationPeriod,
    val type: NotificationType
)
