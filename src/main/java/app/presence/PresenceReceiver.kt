/*
 * Pairs a broadcast receiver with the builder of the intent it reads: createPresenceIntent stores
 * a conversation id under a private extra key, and onReceive reads that Long back and hands it to
 * the callback passed in at construction.
 */
package app.presence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PresenceReceiver(private val onReceive: (Long) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The extra must be present and hold a Long, otherwise the broadcast is rejected
        val conversationId = requireNotNull(
            intent.extras?.get(EXTRA_CONVERSATION_ID) as? Long,
            { missingConversationIdMessage() }
        )
        onReceive.invoke(conversationId)
    }

    companion object {
        private const val ACTION_PRESENCE: String = "ACTION_PRESENCE"
        private const val EXTRA_CONVERSATION_ID: String = "EXTRA_CONVERSATION_ID"

        private fun missingConversationIdMessage(): String =
            "ConversationId must not be null for presence update"

        /**
         * Because putExtra with a Long stores a boxed Long, the as? Long cast in onReceive
         * succeeds for intents built here.
         */
        fun createPresenceIntent(conversationId: Long): Intent {
            return Intent(ACTION_PRESENCE)
                .putExtra(EXTRA_CONVERSATION_ID, conversationId)
        }
    }
}
