package net.melvinia.android.domain.realtime

import com.pusher.client.Authorizer
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PresenceChannelEventListener
import java.util.concurrent.ConcurrentHashMap
import net.melvinia.android.data.User2
import net.melvinia.android.domain.realtime.model.RealtimeAction
import net.melvinia.android.domain.realtime.model.RealtimeChannel

/**
 * The realtime socket: one connection, presence channels subscribed by name.
 */
interface RealtimeService {

    fun connect(connectionConnectionListener: ConnectionListener, authorizer: Authorizer)

    fun disconnect()

    fun subscribePresence(channelName: String, channelListener: PresenceChannelEventListener)

    fun unsubscribe(channelName: String)

    fun getPresenceChannel(channelName: String): PresenceChannel?

    /**
     * Returns the given channels that the API authorized, with their auth data.
     */
    fun authorizeChannels(channels: ConcurrentHashMap<String, RealtimeChannel>): ConcurrentHashMap<String, RealtimeChannel>

    /**
     * Sends the user's viewing/replying/leaving state; false when the channel can't take it.
     */
    fun sendViewingEvent(channel: RealtimeChannel, userInfo: User2, action: RealtimeAction): Boolean

    interface ConnectionListener {
        fun onConnected()

        fun onDisconnected()

        fun onError(error: Exception)
    }
}
