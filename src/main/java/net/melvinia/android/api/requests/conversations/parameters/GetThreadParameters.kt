/*
 * Identifies a single thread by its id together with its conversation id.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class GetThreadParameters(
    val conversationId: Long,
    val threadId: Long,
)
