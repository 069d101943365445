/*
 * Wraps a Pusher client for presence channels. It builds the client with TLS and the configured
 * cluster, connects and reports state changes to a listener, subscribes to presence channels,
 * sends "client-viewing" client events, and authorizes channel names in one batch through the API
 * client. The class is itself the Authorizer given to PusherOptions and forwards each request to
 * the authorizer passed to connect, so connect must run before Pusher asks to authorize any
 * channel. sendViewingEvent keeps the last channel and a left-event copy of the last payload, so a
 * later leaving action can replay it on that channel.
 */
package net.melvinia.android.domain.realtime

import android.util.Log
import app.api.RealtimeApiClient
import com.pusher.client.Authorizer
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PusherEvent
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import log.Logger
import net.melvinia.android.api.exception.MelviNiaException
import net.melvinia.android.api.requests.realtime.parameters.RealtimeAuthParameters
import net.melvinia.android.data.User2 as UserInfo
import net.melvinia.android.domain.realtime.model.RealtimeAction
import net.melvinia.android.domain.realtime.model.RealtimeChannel
import net.melvinia.android.domain.realtime.model.RealtimeConfiguration
import net.melvinia.android.domain.realtime.model.RealtimeEventRoot
import app.realtime.NoOpPresenceListener
import com.pusher.client.channel.PresenceChannelEventListener
import app.realtime.RealtimeEventMapper
import java.util.concurrent.ConcurrentHashMap

internal class PusherRealtimeClient(configuration: RealtimeConfiguration,
                                    private val apiClient: RealtimeApiClient) : RealtimeService, Authorizer {

    /**
     * Set only in connect when not yet connected; authorize reads it, and reading it before then
     * throws.
     */
    private lateinit var authorizer: Authorizer

    private val pusher: Pusher

    private var lastEventRoot: RealtimeEventRoot? = null
    private var lastChannel: RealtimeChannel? = null

    /**
     * With no socket yet the !! throws, and the exception is logged and an empty string returned;
     * that value then flows into auth parameters and event payloads.
     */
    private val socketId: String
        get() = try {
            pusher.connection.socketId!!
        } catch (e: Exception) {
            Logger.log(Log.ERROR, e)
            ""
        }

    private val isConnected: Boolean
        get() {
            val pusherConnection = pusher.connection
            return pusherConnection?.state === ConnectionState.CONNECTED
        }

    init {
        val pusherOptions = PusherOptions()
        pusherOptions.setUseTLS(true)
        // Pusher calls authorize on this object whenever a private or presence channel
        // subscription needs a signature.
        pusherOptions.setAuthorizer(this)
        pusherOptions.setCluster(configuration.pusherCluster)
        // The "melvinia.realtime.url" setting (ws://127.0.0.1:<port>) points the client at a local server.
        System.getProperty("melvinia.realtime.url")?.takeIf { it.isNotBlank() }?.let {
            val local = java.net.URI(it)
            pusherOptions.setHost(local.host).setWsPort(local.port).setUseTLS(false)
        }

        // The options must be complete here, since they are handed over when the client is
        // constructed.
        pusher = Pusher(configuration.pusherKey, pusherOptions)
    }

    override fun subscribePresence(channelName: String, channelListener: PresenceChannelEventListener) {
        try {
            val presenceChannel = pusher.getPresenceChannel(channelName)

            // An existing subscription is reported as succeeded at once without subscribing again,
            // so this listener is not attached to that channel's events.
            if (presenceChannel != null && presenceChannel.isSubscribed) {
                channelListener.onSubscriptionSucceeded(channelName)
                return
            }

            pusher.subscribePresence(channelName, object : NoOpPresenceListener() {
                override fun onEvent(pusherEvent: PusherEvent?) {
                    // Null events are dropped rather than forwarded.
                    if (pusherEvent != null) {
                        channelListener.onEvent(pusherEvent)
                    }
                }

                override fun onSubscriptionSucceeded(subscribedChannelName: String?) {
                    if (subscribedChannelName == null) {
                        return
                    }
                    val channel = pusher.getPresenceChannel(subscribedChannelName)
                    if (channel != null && channel.isSubscribed) {
                        // The same wrapper is bound to the client event name, so viewing events
                        // triggered by other members reach onEvent and then the caller's listener.
                        channel.bind("client-viewing", this)
                    }
                    channelListener.onSubscriptionSucceeded(subscribedChannelName)
                }
            })
        } catch (e: Exception) {
            // Failures are only logged; the listener hears neither success nor error.
            Logger.log(Log.ERROR, e, "Error subscribePresence to $channelName : ${e.message}")
        }

    }

    override fun authorize(channelName: String?, socketId: String?): String {
        return authorizer.authorize(channelName, socketId)
    }

    override fun sendViewingEvent(channel: RealtimeChannel, userInfo: UserInfo, action: RealtimeAction): Boolean {
        try {
            // A leaving action ignores the channel argument and replays the stored left event on
            // the last channel; with no last channel, nothing is sent and true is returned.
            if (action == RealtimeAction.LEAVING_EVENT) {
                val lastChannel = lastChannel
                if (lastChannel != null) {
                    val presenceChannel = pusher.getPresenceChannel(lastChannel.channelName)
                    val others = lastEventRoot
                    if (presenceChannel == null || !presenceChannel.isSubscribed || others == null) {
                        return false
                    }
                    presenceChannel.trigger("client-viewing", RealtimeEventMapper.toJson(others))
                }
            } else {
                val presenceChannel = pusher.getPresenceChannel(channel.channelName)
                if (presenceChannel == null || !presenceChannel.isSubscribed) {
                    return false
                }
                val data = RealtimeEventMapper.buildEventRoot(socketId, userInfo, action)
                // Both values are stored before triggering, so they change even if the trigger
                // throws and false is returned. They are never cleared, so each later leaving
                // action sends the same left event again.
                lastEventRoot = RealtimeEventRoot.createLeftEvent(data)
                this.lastChannel = channel
                presenceChannel.trigger("client-viewing", RealtimeEventMapper.toJson(data))
            }
            // True means the event was handed to trigger, or that a leaving action had no previous
            // channel.
            return true
        } catch (e: Exception) {
            Logger.log(Log.ERROR, e)
            return false
        }

    }

    override fun unsubscribe(channelName: String) {
        try {
            pusher.unsubscribe(channelName)
        } catch (e: Exception) {
            Logger.log(Log.WARN, e, "Error unsubscribe $channelName : ${e.message}")
        }

    }

    override fun connect(connectionConnectionListener: RealtimeService.ConnectionListener, authorizer: Authorizer) {
        // When already connected, the listener is told at once and the passed authorizer is not
        // stored.
        if (isConnected) {
            connectionConnectionListener.onConnected()
        } else {
            // The authorizer is stored before connecting because Pusher may request authorization
            // as soon as the connection is up.
            this.authorizer = authorizer
            pusher.connect(object : ConnectionEventListener {
                override fun onConnectionStateChange(connectionStateChange: ConnectionStateChange) {
                    when (connectionStateChange.currentState) {
                        ConnectionState.CONNECTED -> connectionConnectionListener.onConnected()
                        ConnectionState.DISCONNECTED -> {
                            connectionConnectionListener.onDisconnected()
                            // Unbinding after a disconnect stops this listener from firing again,
                            // so the next connect installs a fresh one.
                            pusher.connection.unbind(ConnectionState.ALL, this)
                        }
                        else -> {}
                    }
                }

                override fun onError(message: String?, code: String?, e: Exception?) {
                    // When Pusher supplies no exception, the message is wrapped so onError always
                    // receives one.
                    connectionConnectionListener.onError(e ?: Exception(message))
                }
            })
        }

    }

    override fun disconnect() {
        // Pusher then reports DISCONNECTED to the listener bound in connect, which calls
        // onDisconnected and unbinds itself.
        pusher.disconnect()
    }

    /**
     * Returns only channels whose entry has status "200", a non-empty name present in the input
     * and auth data. Empty input sends no request and returns an empty map. A MelviNiaException
     * yields an empty map, while other exceptions propagate.
     */
    override fun authorizeChannels(channels: ConcurrentHashMap<String, RealtimeChannel>): ConcurrentHashMap<String, RealtimeChannel> {
        val authorizedChannels = ConcurrentHashMap<String, RealtimeChannel>()

        val channelNames = channels.keys.toList()

        // The parameters are built before the empty check, so socketId is read, and may log, even
        // when no request follows.
        val params = RealtimeAuthParameters(socketId, channelNames)

        if (channelNames.isNotEmpty()) {
            try {
                // A null response or channel list counts as no channels. Example: for input a and
                // b, where the response gives a with status "200" and data and b with "403", the
                // result holds only a with its auth string.
                val listOfChannels = apiClient.authorizeRealtime(params)?.channels.orEmpty()

                val successChannels = listOfChannels
                        .filter { SUCCESS_CHANNEL_STATUS == it.status }

                for (successChannel in successChannels) {
                    val channelName = successChannel.name
                    if (!channelName.isNullOrEmpty()) {
                        // Names the server returns that were not in the input are skipped.
                        val realtimeChannel = channels[channelName]
                        val authenticationData = successChannel.data
                        if (realtimeChannel != null && authenticationData != null) {
                            val authorizedChannel = RealtimeChannel.withAuth(realtimeChannel, authenticationData.asString())
                            authorizedChannels[channelName] = authorizedChannel
                        }
                    }
                }
            } catch (e: MelviNiaException) {
                Logger.log(Log.WARN, "Can't authenticate channels")
            }

        }
        return authorizedChannels
    }

    override fun getPresenceChannel(channelName: String): PresenceChannel? {
        return pusher.getPresenceChannel(channelName)
    }

    companion object {
        private const val SUCCESS_CHANNEL_STATUS = "200"
    }
}
