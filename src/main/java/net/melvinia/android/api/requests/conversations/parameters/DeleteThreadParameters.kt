/*
 * Holds a conversation id and thread id passed together as one value.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class DeleteThreadParameters(
    val conversationId: Long,
    val threadId: Long
)
