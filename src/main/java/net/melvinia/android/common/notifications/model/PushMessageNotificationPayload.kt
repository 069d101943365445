/*
 * Holds push message fields, with defaults for absent ones. A payload is valid only when its
 * conversation id is nonzero.
 */
package net.melvinia.android.common.notifications.model

data class PushMessageNotificationPayload(
    val alert: String = "",
    val type: String = "update",
    val conversationId: Long = 0,
    val mailboxName: String = "",
    val mailboxId: Long = 0
) {
    fun isValid() = conversationId != 0L
}
