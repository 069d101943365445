package com.melvinia.beacon.internal.domain.model

/**
 * An agent's reply to one of the user's Beacon conversations.
 */
internal data class BeaconConversationReplyNotification(
    val conversationId: String,
    val title: String?,
    val body: String,
    val agentName: String? = null,
    val agentPhotoUrl: String? = null
) : BeaconNotification {

    companion object {
        /**
         * Missing required keys make getValue throw NoSuchElementException; blank values throw
         * IllegalArgumentException. The title may be absent.
         */
        fun from(data: Map<String, String>): BeaconConversationReplyNotification {
            val conversationId = data.getValue("conversationId")
            require(conversationId.isBlank().not()) { "conversationId cannot be blank" }
            val body = data.getValue("twi_body")
            require(body.isBlank().not()) { "body cannot be blank" }
            return BeaconConversationReplyNotification(conversationId, data["twi_title"], body, data["agentName"], data["agentPhotoUrl"])
        }
    }
}
