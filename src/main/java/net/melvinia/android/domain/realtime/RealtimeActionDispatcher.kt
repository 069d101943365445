package net.melvinia.android.domain.realtime

import net.melvinia.android.domain.realtime.model.RealtimeAction

/**
 * Runs one realtime action and reports conversation changes through the notifier.
 */
interface RealtimeActionDispatcher {

    fun handleAction(action: RealtimeAction, notifier: RealtimeNotifier)

    interface RealtimeNotifier {
        fun onConversationUpdated(conversationId: Long)

        fun onPresenceChanged(conversationId: Long)
    }
}
