/*
 * Bundles the inputs for sending a reply into one read-only value object.
 */
package net.melvinia.android.api.requests.conversations.parameters

/**
 * Here aliasUsed must not be null, unlike in SaveDraftParameters; only cc and bcc may be null.
 */
data class SendReplyParameters(
        val conversationId: Long,
        val folderId: Long,
        val ownerId: Long,
        val status: String,
        val customerId: Long,
        val entryId: Long,
        val handleTime: Long,
        val text: String,
        val threadId: Long,
        val cc: List<String>?,
        val bcc: List<String>?,
        val aliasUsed: String
)
