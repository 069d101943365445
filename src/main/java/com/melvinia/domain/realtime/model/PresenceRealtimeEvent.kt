/*
 * Presence events report that a user in a channel is viewing, replying or has left, and each
 * carries optional display details. Consumers can match exhaustively on these three cases.
 */
package com.melvinia.domain.realtime.model

sealed class PresenceRealtimeEvent : RealtimeEvent {
    abstract val channel: String
    abstract val userId: Long
    abstract val photoUrl: String?
    open val initials: String? = null
    abstract val name: String?

    data class Viewing(
        override val channel: String,
        override val userId: Long,
        override val photoUrl: String?,
        override val initials: String?,
        override val name: String?
    ) : PresenceRealtimeEvent()

    data class Replying(
        override val channel: String,
        override val userId: Long,
        override val photoUrl: String?,
        override val initials: String?,
        override val name: String?
    ) : PresenceRealtimeEvent()

    /**
     * Leaving does not override initials, so it always stays null for this case.
     */
    data class LeftConversation(
        override val channel: String,
        override val userId: Long,
        override val photoUrl: String?,
        override val name: String?
    ) : PresenceRealtimeEvent()
}
