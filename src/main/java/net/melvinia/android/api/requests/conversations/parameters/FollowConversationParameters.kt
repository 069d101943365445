/*
 * Data holder carrying a single conversation id as a Long.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class FollowConversationParameters(val conversationId: Long)
