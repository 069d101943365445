/*
 * Bundles the inputs for saving a draft into one read-only value object, with equality and copy
 * generated by the data class.
 */
package net.melvinia.android.api.requests.conversations.parameters

/**
 * Only cc, bcc, aliasUsed, forwardTo and forwardFrom accept null; every other field must be
 * supplied.
 */
data class SaveDraftParameters(
        val conversationId: Long,
        val ownerId: Long,
        val status: String,
        val customerId: Long,
        val entryId: Long,
        val text: String,
        val threadId: Long,
        val cc: List<String>?,
        val bcc: List<String>?,
        val draftType: String,
        val aliasUsed: String?,
        val forwardTo: List<String>?,
        val forwardFrom: String?
)
