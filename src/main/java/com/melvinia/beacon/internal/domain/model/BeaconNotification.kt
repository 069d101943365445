package com.melvinia.beacon.internal.domain.model

/**
 * A push the support SDK handles. The payload's "twi_action" names its kind: a reply to one of the
 * user's conversations, or an event of a live chat.
 */
internal interface BeaconNotification {

    companion object {
        private const val KEY_ACTION = "twi_action"
        private const val ACTION_CONVERSATION_REPLY = "BEACON_CONVERSATION_REPLY"
        private val CHAT_ACTIONS = setOf("BEACON_CHAT_AGENT_REPLY", "BEACON_CHAT_INACTIVITY", "BEACON_CHAT_ENDED")

        fun isBeaconNotification(data: Map<String, String>): Boolean = isConversation(data) || isChat(data)

        fun isConversation(data: Map<String, String>): Boolean = data[KEY_ACTION] == ACTION_CONVERSATION_REPLY

        fun isChat(data: Map<String, String>): Boolean = data[KEY_ACTION] in CHAT_ACTIONS
    }
}
