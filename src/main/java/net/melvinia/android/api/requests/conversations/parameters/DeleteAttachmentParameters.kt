/*
 * Identifies one attachment by its own id and the id of its conversation.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class DeleteAttachmentParameters(
    val conversationId: Long,
    val attachmentId: Long
)
