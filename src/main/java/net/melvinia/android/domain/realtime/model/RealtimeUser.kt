/*
 * Presence record for one user, stamped with the current time when from creates it.
 */
package net.melvinia.android.domain.realtime.model

import net.melvinia.android.data.model.conversations.PresenceType
import org.joda.time.DateTime

class RealtimeUser private constructor(
        val presenceType: PresenceType,
        val userId: Long,
        val lastPing: Long
) {
    companion object {
        @JvmStatic
        fun from(userId: Long, eventType: PresenceType): RealtimeUser {
            // lastPing is epoch milliseconds from Joda's DateTime.now(); recording a newer ping
            // needs a new instance.
            return RealtimeUser(eventType, userId, DateTime.now().millis)
        }
    }
}
