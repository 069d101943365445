/*
 * Identifies an attachment by conversation id, attachment id and filename.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class GetAttachmentDataParameters(val conversationId: Long,
        val attachmentId: Long,
        val filename: String)
