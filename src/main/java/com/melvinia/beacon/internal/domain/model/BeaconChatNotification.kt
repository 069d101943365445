/*
 * Turns a flat string map into a typed chat notification. The companion's from reads the shared
 * keys, rejects a blank chat id or body, and then picks a variant by the action value. An agent
 * reply also needs a non-blank event id and may carry the agent's name and photo URL. Inactivity
 * and ended notices carry only the shared fields. The title is null when its key is absent.
 */
package com.melvinia.beacon.internal.domain.model

internal sealed interface BeaconChatNotification : BeaconNotification {
    val action: String
    val chatId: String
    val title: String?
    val body: String

    companion object {
        /**
         * getValue throws NoSuchElementException when a required key is missing, so a missing key
         * fails just as a blank value does, before any variant is built.
         */
        fun from(data: Map<String, String>): BeaconChatNotification {
            val action = data.getValue("twi_action")
            val chatId = data.getValue("chatId")
            require(chatId.isBlank().not()) { "chatId cannot be blank" }
            val body = data.getValue("twi_body")
            require(body.isBlank().not()) { "body cannot be blank" }
            // The action must exactly match one of three strings. For example, "BEACON_CHAT_ENDED"
            // yields ChatEnded, while any other value, including a lowercase form, throws
            // IllegalArgumentException.
            return when (action) {
                "BEACON_CHAT_AGENT_REPLY" -> {
                    val eventId = data.getValue("eventId")
                    require(eventId.isBlank().not()) { "eventId cannot be blank" }
                    ChatReply(
                        action = action,
                        chatId = chatId,
                        title = data["twi_title"],
                        eventId = eventId,
                        body = body,
                        agentName = data["agentDisplayName"],
                        agentPhotoUrl = data["agentPhotoUrl"]
                    )
                }

                "BEACON_CHAT_INACTIVITY" -> {
                    ChatInactivity(
                        action = action,
                        chatId = chatId,
                        title = data["twi_title"],
                        body = body
                    )
                }

                "BEACON_CHAT_ENDED" -> {
                    ChatEnded(
                        action = action,
                        chatId = chatId,
                        title = data["twi_title"],
                        body = body
                    )
                }

                else -> throw IllegalArgumentException("Unknown chat action: $action")
            }
        }
    }

    /**
     * This is the only variant with an event id and agent details. Its agent fields are null when
     * the map lacks their keys.
     */
    data class ChatReply(
        override val action: String,
        override val chatId: String,
        val eventId: String,
        override val title: String?,
        override val body: String,
        val agentName: String?,
        val agentPhotoUrl: String?
    ) : BeaconChatNotification

    data class ChatInactivity(
        override val action: String,
        override val chatId: String,
        override val title: String?,
        override val body: String
    ) : BeaconChatNotification

    data class ChatEnded(
        override val action: String,
        override val chatId: String,
        override val title: String?,
        override val body: String
    ) : BeaconChatNotification
}
