package net.melvinia.android.domain.realtime

import net.melvinia.android.data.model.conversations.ConversationWithExtra
import net.melvinia.android.domain.realtime.model.RealtimeAction
import net.melvinia.android.domain.realtime.model.RealtimeEvent

/**
 * Keeps the presence channels of the conversations of the current folder.
 */
interface ChannelManager {

    /**
     * Loads the session user; must run before channels are built or events parsed.
     */
    fun connect()

    fun getAuthData(channelName: String): String

    fun updateFolder(folderId: String, conversations: List<ConversationWithExtra>, eventListener: ChannelEventListener)

    fun handleAction(action: RealtimeAction)

    fun clearChannels()

    interface ChannelEventListener {
        fun onEvent(conversationId: Long, event: RealtimeEvent)

        fun onChannelUnsubscribed(channelName: String)

        fun onChannelSubscribed(channelName: String, conversationId: Long)
    }
}
