/*
 * Pairs a conversation id with a thread id, both of type Long.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class ThreadParameters(val conversationId: Long, val threadId: Long)
