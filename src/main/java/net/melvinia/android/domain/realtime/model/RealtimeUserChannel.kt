/*
 * Channel plus its set of present users; withUsers builds a new channel around another set instead
 * of replacing the field.
 */
package net.melvinia.android.domain.realtime.model

import java.util.HashSet

class RealtimeUserChannel private constructor(
        val channelName: String,
        val conversationId: Long,
        val users: HashSet<RealtimeUser>
) {
    companion object {

        @JvmStatic
        fun newChannel(channelName: String, conversationId: Long): RealtimeUserChannel {
            return RealtimeUserChannel(channelName, conversationId, HashSet<RealtimeUser>())
        }

        @JvmStatic
        fun withUsers(realtimeUserChannel: RealtimeUserChannel, users: HashSet<RealtimeUser>): RealtimeUserChannel {
            // Name and id are kept and the given set is stored directly. RealtimeUser defines no
            // equals, so the HashSet compares entries by identity and one userId can appear twice.
            return RealtimeUserChannel(realtimeUserChannel.channelName, realtimeUserChannel.conversationId, users)
        }
    }
}
