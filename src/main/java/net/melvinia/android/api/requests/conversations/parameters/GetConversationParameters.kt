/*
 * Holds the one conversation id that a single-conversation request needs, and compares by value.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class GetConversationParameters(
    val conversationId: Long
)
