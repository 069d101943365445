/*
 * Keeps presence channels for the conversations of the current folder. Each channel is authorized
 * into a pending map, then moves to an active map once its subscription succeeds, and only active
 * channels pass their parsed events on to the listener. updateFolder is the entry point: for the
 * same folder it adds channels for new conversations, and for a different folder it first
 * unsubscribes every active channel. connect must run before updateFolder, handleAction or any
 * event, because all of them read the lateinit user info.
 */
package net.melvinia.android.domain.realtime

import app.realtime.NoOpPresenceListener
import app.realtime.RealtimeEventMapper
import app.session4.SessionInfoProvider
import com.pusher.client.channel.PusherEvent
import log.Logger
import java.util.concurrent.ConcurrentHashMap
import net.melvinia.android.data.Conversations
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.User2
import net.melvinia.android.data.model.conversations.ConversationWithExtra
import net.melvinia.android.data.model.conversations.PresenceType
import net.melvinia.android.data.model.session.SessionInfo
import net.melvinia.android.domain.realtime.model.RealtimeAction
import net.melvinia.android.domain.realtime.model.RealtimeChannel

internal class RealtimeChannelManager(
    private val realtimeService: RealtimeService,
    private val navStateProvider: StateStore,
    private val infoProvider: SessionInfoProvider
) : ChannelManager {

    /**
     * Set only by connect. Reading it earlier throws UninitializedPropertyAccessException in
     * buildPendingChannels, onEvent and handleAction.
     */
    private lateinit var currentUserInfo: User2
    /**
     * Starts empty, so the first updateFolder call with any other id takes the reset path.
     */
    private var folderId = ""
    /**
     * Keyed by channel name and holds channels that await confirmation of their subscription. Each
     * refresh replaces it with the map that authorizeChannels returns, and getAuthData reads the
     * auth data from it.
     */
    private var pendingChannels = ConcurrentHashMap<String, RealtimeChannel>()
    /**
     * Holds only channels whose subscription was confirmed. This map routes incoming events, and
     * buildPendingChannels uses it to skip channels that need no new authorization.
     */
    private var activeChannels = ConcurrentHashMap<String, RealtimeChannel>()

    /**
     * Replaced on every updateFolder call, so callbacks always reach the most recent listener.
     */
    private lateinit var eventListener: ChannelManager.ChannelEventListener

    /**
     * A single listener instance is shared by every subscription, so one channel is told from
     * another only by its name.
     */
    private val pusherListener = object : NoOpPresenceListener() {

        override fun onSubscriptionSucceeded(channelName: String?) {
            // A null channel name is ignored.
            channelName?.apply { activateChannel(this) }
        }

        override fun onEvent(pusherEvent: PusherEvent?) {
            if (pusherEvent == null || pusherEvent.channelName == null) return

            val event = RealtimeEventMapper.parseEvent(
                pusherEvent.channelName,
                pusherEvent.data,
                currentUserInfo.userId
            )

            // Drops events that the mapper marks OWN_EVENT, which it judges against the current
            // user id. Events from channels that are not active are also dropped.
            event?.takeIf { it.eventType != PresenceType.OWN_EVENT }?.let {
                activeChannels[pusherEvent.channelName]?.apply {
                    eventListener.onEvent(this.conversationId, it)
                }
            }
        }
    }

    private fun refreshPendingChannels(conversations: List<ConversationWithExtra>) {
        pendingChannels = realtimeService.authorizeChannels(buildPendingChannels(conversations))
    }

    private fun presenceChannelName(conversation: Conversations, companyId: Long): String {
        //presence-123.v2.mailbox.456.ticket.{conversation-number}
        return "presence-${companyId}.v2.mailbox.${conversation.mailboxId}.ticket.${conversation.number}"
    }

    /**
     * Builds a fresh map each call. The company id comes from currentUserInfo.
     */
    private fun buildPendingChannels(conversations: List<ConversationWithExtra>): ConcurrentHashMap<String, RealtimeChannel> {
        val channels = ConcurrentHashMap<String, RealtimeChannel>()

        conversations.forEach {
            val channelName = presenceChannelName(it.conversation, currentUserInfo.companyId)

            // Names already in the active map are left out, so they are not authorized or
            // subscribed again. New entries start with empty auth data and the conversation's id.
            if (!activeChannels.containsKey(channelName)) {
                channels[channelName] =
                    RealtimeChannel.from(channelName, "", it.conversation.id)
            }
        }

        return channels
    }

    private fun activateChannel(channelName: String) {
        // Only pending names activate. A success callback for a name that is not pending, for
        // example one already activated, does nothing.
        pendingChannels[channelName]?.apply {
            activeChannels[channelName] = RealtimeChannel.newChannel(this)
            pendingChannels.remove(channelName)
            // The listener is told only after both maps are updated.
            eventListener.onChannelSubscribed(channelName, this.conversationId)
        }
    }

    private fun subscribePendingChannels() {
        // activateChannel removes keys from this map during the loop. ConcurrentHashMap key
        // iteration is weakly consistent, so this does not throw ConcurrentModificationException.
        for (channelName in pendingChannels.keys) {
            val channel = realtimeService.getPresenceChannel(channelName)

            // A channel the service already reports as subscribed is activated directly and not
            // subscribed again.
            if (channel != null && channel.isSubscribed) {
                activateChannel(channelName)
                continue
            }

            // A failure on one channel is logged at priority 5 and the loop goes on with the rest.
            try {
                realtimeService.subscribePresence(channelName, pusherListener)
            } catch (error: Exception) {
                Logger.log(5, error)
            }
        }
    }

    private fun refreshChannels(conversations: List<ConversationWithExtra>) {
        refreshPendingChannels(conversations)
        subscribePendingChannels()
    }

    /**
     * The active map is cleared first, so buildPendingChannels skips nothing and every
     * conversation in the new folder is authorized.
     */
    private fun resetChannels(conversations: List<ConversationWithExtra>) {
        unsubscribeActiveChannels()
        refreshPendingChannels(conversations)
        subscribePendingChannels()
    }

    /**
     * Each channel is unsubscribed and reported before the map is cleared. Pending entries stay
     * until the next refresh replaces them.
     */
    private fun unsubscribeActiveChannels() {
        activeChannels.values.forEach {
            realtimeService.unsubscribe(it.channelName)
            eventListener.onChannelUnsubscribed(it.channelName)
        }
        activeChannels.clear()
    }

    override fun handleAction(action: RealtimeAction) {
        // Uses the conversation currently open in the navigation state. If that conversation has
        // no active channel, nothing is sent.
        val folderChannel = findChannelByConversation(navStateProvider.toNavState().conversationId)

        folderChannel?.apply {
            // When sending fails, the channel goes back to pending and is subscribed again, so its
            // next success callback reactivates it through activateChannel.
            if (!realtimeService.sendViewingEvent(this, currentUserInfo, action)) {
                activeChannels.remove(this.channelName)
                pendingChannels[channelName] = this
                realtimeService.subscribePresence(channelName, pusherListener)
            }
        }
    }

    fun findChannelByConversation(conversationId: Long): RealtimeChannel? {
        return activeChannels.values.firstOrNull { channel -> channel.conversationId == conversationId }
    }

    /**
     * Returns an empty string when the name is not pending or its auth data is null.
     */
    override fun getAuthData(channelName: String): String {
        return try {
            pendingChannels[channelName]?.authData
        } catch (e: Exception) {
            ""
        } ?: ""
    }

    override fun updateFolder(
        folderId: String,
        conversations: List<ConversationWithExtra>,
        eventListener: ChannelManager.ChannelEventListener
    ) {
        this.eventListener = eventListener

        // Example: the first call updateFolder("7", …) meets folderId "" and resets. A second call
        // with "7" only refreshes.
        if (folderId == this.folderId) {
            refreshChannels(conversations)
        } else {
            this.folderId = folderId
            resetChannels(conversations)
        }
    }

    override fun connect() {
        // Casts the session info to SessionInfo and takes its first component as the user.
        currentUserInfo = (infoProvider.getSessionInfo() as SessionInfo).component1()
    }

    /**
     * Empties both maps without unsubscribing and without telling the listener.
     */
    override fun clearChannels() {
        pendingChannels.clear()
        activeChannels.clear()
    }
}
