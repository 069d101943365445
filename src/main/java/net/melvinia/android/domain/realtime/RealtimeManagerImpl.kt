/*
 * Turns each realtime action into work. SUBSCRIBE_TO_FOLDER connects and then gives the channel
 * manager the open folder's conversations. DISCONNECT closes the connection. Every other action
 * connects and then goes to the channel manager. Channel events fan out to the user manager and
 * the notifier, and a disconnect clears all channel state.
 */
package net.melvinia.android.domain.realtime

import app.conversations3.ConversationStore
import com.pusher.client.AuthorizationFailureException
import log.Logger
import java.io.IOException
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.realtime.model.RealtimeAction
import net.melvinia.android.domain.realtime.model.RealtimeEvent

internal class RealtimeManagerImpl(
    private val cache: ConversationStore,
    private val navStateProvider: StateStore,
    private val realtimeService: RealtimeService,
    private val userManager: RealtimeUserManager,
    private val channelManager: ChannelManager
) : RealtimeActionDispatcher {

    override fun handleAction(action: RealtimeAction, notifier: RealtimeActionDispatcher.RealtimeNotifier) {
        // Replaced on each action, so the user manager reports to the latest caller.
        userManager.setNotifier(notifier)

        when (action) {
            RealtimeAction.SUBSCRIBE_TO_FOLDER -> connectThen {
                joinFolder(notifier)
            }

            RealtimeAction.DISCONNECT -> realtimeService.disconnect()
            else -> connectThen { channelManager.handleAction(action) }
        }
    }

    private fun connectThen(callback: () -> Unit) {
        // Runs before the connection starts, so the user info is loaded before any callback reads
        // it.
        channelManager.connect()

        // The callback runs only after onConnected. A channel without auth data (none pending, e.g. one the client
        // subscribes again after a reconnect) fails its authorization, as Pusher expects, instead of getting "".
        realtimeService.connect(ConnectionCallback(callback, this)) { channel, _ ->
            channel?.run { channelManager.getAuthData(channel) }?.takeIf { it.isNotEmpty() }
                ?: throw AuthorizationFailureException("No auth data for channel $channel")
        }
    }

    private fun joinFolder(notifier: RealtimeActionDispatcher.RealtimeNotifier) {
        // The same folder id serves as the cache query and as the key that decides between a
        // refresh and a reset.
        val folderId = navStateProvider.toNavState().folderId
        val conversations = cache.getConversationsByQuery(folderId).conversations

        channelManager.updateFolder(
            folderId,
            conversations,
            object : ChannelManager.ChannelEventListener {

                override fun onEvent(conversationId: Long, event: RealtimeEvent) {
                    // The user manager is updated before the notifier fires, so a listener
                    // reacting to the update sees the new state.
                    userManager.onRealtimeEvent(conversationId, event)
                    notifier.onConversationUpdated(conversationId)
                }

                override fun onChannelUnsubscribed(channelName: String) {
                    userManager.removeChannel(channelName)
                }

                override fun onChannelSubscribed(channelName: String, conversationId: Long) {
                    userManager.addChannel(channelName, conversationId)
                }
            }
        )
    }

    private class ConnectionCallback(
        private val callback: () -> Unit,
        private val manager: RealtimeManagerImpl
    ) : RealtimeService.ConnectionListener {

        override fun onConnected() {
            callback.invoke()
        }

        /**
         * After this, the next folder join with an unchanged id takes the refresh path. The active
         * map is empty, so every conversation is authorized again.
         */
        override fun onDisconnected() {
            manager.channelManager.clearChannels()
        }

        override fun onError(error: Exception) {
            // Log priority: debug for I/O errors, warn for anything else
            Logger.log(if (error is IOException) 3 else 5, error)
        }
    }
}
