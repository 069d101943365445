/*
 * Holds thread, conversation, customer and entry ids with status, assignee, text, optional cc and
 * bcc lists and a handle time.
 */
package net.melvinia.android.api.requests.conversations.parameters

/**
 * folderId is the only field with a default, so a caller that omits it gets 0.
 */
data class PublishConversationParameters(
    val threadId: Long,
    val conversationId: Long,
    val customerId: Long,
    val entryId: Long,
    val status: String,
    val assignedTo: Long,
    val text: String,
    val cc: List<String>?,
    val bcc: List<String>?,
    val handleTime: Long,
    val folderId: Long = 0,
)
