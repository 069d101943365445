/*
 * Four presence kinds for a conversation, with no attached data or behavior.
 */
package net.melvinia.android.data.model.conversations

enum class PresenceType {
    VIEWING, LEFT_CONVERSATION, REPLYING, OWN_EVENT
}
