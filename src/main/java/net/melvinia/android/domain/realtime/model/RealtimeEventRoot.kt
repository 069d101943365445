/*
 * Gson payload for one member's presence, with viewing and replying flags. The factories yield
 * three states: viewing, replying (viewing also set), and left (both false).
 */
package net.melvinia.android.domain.realtime.model

import com.google.gson.annotations.SerializedName

class RealtimeEventRoot constructor(
        @field:SerializedName("viewing") val isViewing: Boolean,
        @field:SerializedName("replying") val isReplying: Boolean,
        @field:SerializedName("member") val member: RealtimeEventMember,
        @field:SerializedName("clientId") private val clientId: String?
) {
    companion object {
        fun createLeftEvent(lastEvent: RealtimeEventRoot): RealtimeEventRoot {
            // A left event copies member and clientId from the previous event, so the caller needs
            // the last event sent for that member.
            return RealtimeEventRoot(false, false, lastEvent.member, lastEvent.clientId)
        }

        fun createReplyingEvent(member: RealtimeEventMember, clientId: String?): RealtimeEventRoot {
            return RealtimeEventRoot(true, true, member, clientId)
        }

        fun createViewingEvent(member: RealtimeEventMember, clientId: String?): RealtimeEventRoot {
            return RealtimeEventRoot(true, false, member, clientId)
        }
    }

}
