package net.melvinia.android.domain.realtime.model

import o2.c_2

class RealtimeEventRoot constructor(
        @field:c_2("viewing") val isViewing: Boolean,
        @field:c_2("replying") val isReplying: Boolean,
        @field:c_2("member") val member: RealtimeEventMember,
        @field:c_2("clientId") private val clientId: String?
) {
    companion object {
        /**
         * Clears both flags but keeps the member and client id of the last event.
         */
        fun createLeftEvent(lastEvent: RealtimeEventRoot): RealtimeEventRoot {
            return RealtimeEventRoot(false, false, lastEvent.member, lastEvent.clientId)
        }

        /**
         * Replying also sets viewing to true, so a replier always counts as viewing.
         */
        fun createReplyingEvent(member: RealtimeEventMember, clientId: String?): RealtimeEventRoot {
            return RealtimeEventRoot(true, true, member, clientId)
        }

        fun createViewingEvent(member: RealtimeEventMember, clientId: String?): RealtimeEventRoot {
            return RealtimeEventRoot(true, false, member, clientId)
        }
    }

}
