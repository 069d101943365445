/*
 * Holds conversation ids plus a mailboxId, which MoveConversationBody sends as its value.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class MoveConversationsParameters(val ids: List<Long>, val mailboxId: Long)
