package net.melvinia.android.domain.realtime

import net.melvinia.android.domain.realtime.model.RealtimeEvent

/**
 * Tracks which users are present on each subscribed conversation channel.
 */
interface RealtimeUserManager {

    fun addChannel(channelName: String, conversationId: Long)

    fun removeChannel(channel: String)

    fun onRealtimeEvent(conversationId: Long, realtimeEvent: RealtimeEvent)

    fun setNotifier(notifier: RealtimeActionDispatcher.RealtimeNotifier)
}
