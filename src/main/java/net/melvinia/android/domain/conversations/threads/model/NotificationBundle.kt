/*
 * Wraps an Android Bundle that holds a conversation notification's data under fixed keys. The
 * factories write every key plus a time-based notification id into a new Bundle. from(bundle)
 * wraps an existing one, such as one read back from asBundle. The getters read the keys back with
 * defaults.
 */
package net.melvinia.android.domain.conversations.threads.model

import android.os.Bundle
import net.melvinia.android.common.notifications.model.PushMessageNotificationPayload

class NotificationBundle private constructor(private val bundle: Bundle) {

    fun asBundle(): Bundle = bundle

    /**
     * A missing key yields 0, as Bundle.getLong does.
     */
    fun conversationId(): Long {
        return bundle.getLong(KEY_CONVERSATION_ID)
    }

    /**
     * Conversation id as text, e.g. 42 gives "42".
     */
    fun group(): String {
        return conversationId().toString()
    }

    fun mailboxId(): Long {
        return bundle.getLong(KEY_MAILBOX_ID)
    }

    fun mailboxName(): String {
        // orEmpty turns a missing or null value into an empty string.
        return bundle.getString(KEY_MAILBOX_NAME).orEmpty()
    }

    fun message(): String {
        return bundle.getString(KEY_MESSAGE).orEmpty()
    }

    fun notificationId(): Int {
        return bundle.getInt(KEY_NOTIFICATION_ID)
    }

    fun type(): String {
        // Falls back to "update", the same type that fromConversationId writes.
        return bundle.getString(KEY_NOTIFICATION_TYPE) ?: "update"
    }

    companion object {
        const val TAG = "CONVERSATION_NOTIFICATION_BUNDLE"
        /**
         * Written as the mailbox id when a bundle is built from a conversation id alone.
         */
        private const val NO_MAILBOX_ID = -1L
        private const val KEY_MESSAGE = "net.melvinia.android" + "KEY_MESSAGE"
        private const val KEY_CONVERSATION_ID = "net.melvinia.android" + "KEY_CONVERSATION_ID"
        private const val KEY_NOTIFICATION_TYPE = "net.melvinia.android" + "KEY_NOTIFICATION_TYPE"
        private const val KEY_MAILBOX_ID = "net.melvinia.android" + "KEY_MAILBOX_ID"
        private const val KEY_MAILBOX_NAME = "net.melvinia.android" + "KEY_MAILBOX_NAME"
        private const val KEY_NOTIFICATION_ID = "net.melvinia.android" + "KEY_NOTIFICATION_ID"
        private const val THOUSAND = 1000

        fun from(bundle: Bundle): NotificationBundle {
            return NotificationBundle(bundle)
        }

        /**
         * Builds a bundle with an empty message, an empty mailbox name, -1 as the mailbox id and
         * type "update".
         */
        fun fromConversationId(conversationId: Long): NotificationBundle {
            return from(
                message = "",
                conversationId = conversationId,
                type = "update",
                mailboxId = NO_MAILBOX_ID,
                mailboxName = ""
            )
        }

        fun from(payload: PushMessageNotificationPayload): NotificationBundle {
            return from(
                message = payload.alert,
                conversationId = payload.conversationId,
                type = payload.type,
                mailboxId = payload.mailboxId,
                mailboxName = payload.mailboxName
            )
        }

        fun from(
            message: String,
            conversationId: Long,
            type: String,
            mailboxId: Long,
            mailboxName: String
        ): NotificationBundle {
            val bundle = Bundle().apply {
                putString(KEY_MESSAGE, message)
                putLong(KEY_CONVERSATION_ID, conversationId)
                putString(KEY_NOTIFICATION_TYPE, type)
                putLong(KEY_MAILBOX_ID, mailboxId)
                putString(KEY_MAILBOX_NAME, mailboxName)
                // Each bundle built here gets its id from the clock, so calls within the same
                // second produce equal ids.
                putInt(KEY_NOTIFICATION_ID, generateNotificationId())
            }
            return NotificationBundle(bundle)
        }

        private fun generateNotificationId(): Int {
            // Whole seconds since the epoch, e.g. 1,234,567 ms gives 1,234.
            return (System.currentTimeMillis() / THOUSAND).toInt()
        }
    }
}
