/*
 * Wraps an Android Bundle that holds one conversation notification's fields under fixed string
 * keys. The companion factories build it from a push payload, from raw values, or from a
 * conversation id alone. Every factory path goes through from(message, …), which stamps a
 * notification id taken from the current time. from(Bundle) wraps an existing bundle unchanged,
 * and the accessors read it back with defaults for any missing string.
 */
package net.melvinia.android.domain.conversations.details.model

import android.os.Bundle
import net.melvinia.android.common.notifications.model.PushMessageNotificationPayload

class NotificationBundle private constructor(private val bundle: Bundle) {
    companion object {
        private const val KEY_MESSAGE = "net.melvinia.androidKEY_MESSAGE"
        private const val KEY_CONVERSATION_ID = "net.melvinia.androidKEY_CONVERSATION_ID"
        private const val KEY_NOTIFICATION_TYPE = "net.melvinia.androidKEY_NOTIFICATION_TYPE"
        private const val KEY_MAILBOX_ID = "net.melvinia.androidKEY_MAILBOX_ID"
        private const val KEY_MAILBOX_NAME = "net.melvinia.androidKEY_MAILBOX_NAME"
        private const val KEY_NOTIFICATION_ID = "net.melvinia.androidKEY_NOTIFICATION_ID"
        /**
         * This marks a bundle with no mailbox and is written by fromConversationId.
         */
        private const val NO_MAILBOX_ID = -1L
        /**
         * The divisor converts milliseconds to seconds in generateNotificationId.
         */
        private const val THOUSAND = 1000
        const val TAG = "CONVERSATION_NOTIFICATION_BUNDLE"

        /**
         * No keys are checked here: for absent keys the getters fall back to 0 for longs and ints,
         * "" for text, and "update" for the type.
         */
        fun from(bundle: Bundle) = NotificationBundle(bundle)
        fun from(payload: PushMessageNotificationPayload) = from(
            message = payload.alert,
            conversationId = payload.conversationId,
            type = payload.type,
            mailboxId = payload.mailboxId,
            mailboxName = payload.mailboxName,
        )

        fun from(
            message: String,
            conversationId: Long,
            type: String,
            mailboxId: Long,
            mailboxName: String,
        ): NotificationBundle {
            val bundle = Bundle().apply {
                putString(KEY_MESSAGE, message)
                putLong(KEY_CONVERSATION_ID, conversationId)
                putString(KEY_NOTIFICATION_TYPE, type)
                putLong(KEY_MAILBOX_ID, mailboxId)
                putString(KEY_MAILBOX_NAME, mailboxName)
                putInt(KEY_NOTIFICATION_ID, generateNotificationId())
            }
            return NotificationBundle(bundle)
        }

        /**
         * The id is whole seconds truncated to Int, so bundles built within the same second get
         * the same id; for example, 5_999 ms gives 5.
         */
        private fun generateNotificationId(): Int {
            return (System.currentTimeMillis() / THOUSAND).toInt()
        }

        /**
         * The type "update" matches the default returned by type(). The mailbox is NO_MAILBOX_ID,
         * and the message and mailbox name are empty.
         */
        fun fromConversationId(conversationId: Long) = from(
            message = "",
            conversationId = conversationId,
            type = "update",
            mailboxId = NO_MAILBOX_ID,
            mailboxName = "",
        )
    }

    fun asBundle() = bundle
    fun conversationId() = bundle.getLong(KEY_CONVERSATION_ID)
    /**
     * The group is the conversation id as a decimal string, so bundles for the same conversation
     * yield the same group.
     */
    fun group() = conversationId().toString()
    fun mailboxId() = bundle.getLong(KEY_MAILBOX_ID)
    fun mailboxName() = bundle.getString(KEY_MAILBOX_NAME) ?: ""
    fun message() = bundle.getString(KEY_MESSAGE) ?: ""
    fun notificationId() = bundle.getInt(KEY_NOTIFICATION_ID)
    fun type() = bundle.getString(KEY_NOTIFICATION_TYPE) ?: "update"
}
