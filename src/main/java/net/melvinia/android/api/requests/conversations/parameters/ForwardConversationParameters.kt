/*
 * Holds recipients, text, status, assignee, attachment flag and conversation, thread and saved
 * reply ids as one immutable value.
 */
package net.melvinia.android.api.requests.conversations.parameters

/**
 * Only to is required, while cc and bcc may be null, so an absent list and an empty list stay
 * distinct.
 */
data class ForwardConversationParameters(
    val forwardFrom: String,
    val to: List<String>,
    val cc: List<String>?,
    val bcc: List<String>?,
    val text: String,
    val status: String,
    val assignedTo: Long,
    val phoneAttachments: Boolean,
    val conversationId: Long,
    val threadId: Long,
    val savedReplyId: Long,
)
