/*
 * Immutable channel record made only through companion factories; a new auth string means a new
 * instance via withAuth, keeping name and conversation id.
 */
package net.melvinia.android.domain.realtime.model

class RealtimeChannel private constructor(
    val channelName: String,
    val conversationId: Long,
    val authData: String
) {
    companion object {
        /**
         * Arguments come as (name, auth, id) but the constructor takes (name, id, auth), so the
         * call reorders them.
         */
        fun from(name: String, auth: String, conversationId: Long): RealtimeChannel {
            return RealtimeChannel(name, conversationId, auth)
        }

        fun newChannel(pendingChannel: RealtimeChannel): RealtimeChannel {
            return RealtimeChannel(pendingChannel.channelName, pendingChannel.conversationId, pendingChannel.authData)
        }

        fun withAuth(oldChannel: RealtimeChannel, auth: String): RealtimeChannel {
            return RealtimeChannel(oldChannel.channelName, oldChannel.conversationId, auth)
        }
    }
}
