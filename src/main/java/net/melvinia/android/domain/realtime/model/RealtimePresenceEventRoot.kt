/*
 * Holds a Gson-mapped presence payload that says whether a member is viewing and whether they are
 * replying. The factories keep the flags consistent: replying always implies viewing, and a left
 * event clears both flags.
 */
package net.melvinia.android.domain.realtime.model

import com.google.gson.annotations.SerializedName

class RealtimePresenceEventRoot(
    @field:SerializedName("viewing")
    val isViewing: Boolean,
    @field:SerializedName("replying")
    val isReplying: Boolean,
    @field:SerializedName("member")
    val member: RealtimeEventMember,
    @field:SerializedName("clientId")
    private val clientId: String?,
) {
    companion object {
        fun createReplyingEvent(
            member: RealtimeEventMember,
            clientId: String?,
        ) = RealtimePresenceEventRoot(
            isViewing = true,
            isReplying = true,
            member,
            clientId,
        )

        fun createViewingEvent(
            member: RealtimeEventMember,
            clientId: String?,
        ) = RealtimePresenceEventRoot(
            isViewing = true,
            isReplying = false,
            member,
            clientId,
        )

        /**
         * clientId is private, so copying the previous event is the way to carry it forward. For
         * example, a viewing event for a member becomes a left event for the same member and
         * client.
         */
        fun createLeftEvent(lastEvent: RealtimePresenceEventRoot) =
            RealtimePresenceEventRoot(
                isViewing = false,
                isReplying = false,
                lastEvent.member,
                lastEvent.clientId,
            )
    }
}
