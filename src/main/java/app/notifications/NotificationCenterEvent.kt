/*
 * Events a notification center emits: a generic error signal, or a request to open a conversation
 * preview or a view.
 */
package app.notifications

import ids.BoxedLongId
import ids.MailboxId

sealed class NotificationCenterEvent {
    data object ShowGenericError : NotificationCenterEvent()
    data class NavigateToConversationPreview(val convoId: MailboxId) : NotificationCenterEvent()
    data class NavigateToView(val viewId: BoxedLongId, val mailboxId: MailboxId) : NotificationCenterEvent()
}
