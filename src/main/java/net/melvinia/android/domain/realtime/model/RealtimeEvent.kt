/*
 * Presence event for one user on one channel, built only through four factories, one per
 * PresenceType, so the type cannot be paired with mismatched fields. @JvmStatic lets Java callers
 * reach each factory without going through Companion.
 */
package net.melvinia.android.domain.realtime.model

import net.melvinia.android.data.model.conversations.PresenceType

class RealtimeEvent private constructor(
        val eventType: PresenceType,
        val channel: String,
        val userId: Long,
        val photoUrl: String?
) {
    companion object {
        @JvmStatic
        fun leftConversation(userId: Long, channel: String, photoUrl: String?): RealtimeEvent {
            return RealtimeEvent(PresenceType.LEFT_CONVERSATION, channel, userId, photoUrl)
        }

        @JvmStatic
        fun ownEvent(userId: Long): RealtimeEvent {
            // Own events get empty strings, not null, for both channel and photoUrl; the other
            // factories pass channel and photoUrl through unchanged.
            return RealtimeEvent(PresenceType.OWN_EVENT, "", userId, "")
        }

        @JvmStatic
        fun replying(userId: Long, channel: String, photoUrl: String?): RealtimeEvent {
            return RealtimeEvent(PresenceType.REPLYING, channel, userId, photoUrl)
        }

        @JvmStatic
        fun viewing(userId: Long, channel: String, photoUrl: String?): RealtimeEvent {
            return RealtimeEvent(PresenceType.VIEWING, channel, userId, photoUrl)
        }
    }
}
