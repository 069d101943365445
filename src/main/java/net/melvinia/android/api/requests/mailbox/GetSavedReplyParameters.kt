/*
 * Bundles the mailbox, conversation, customer and saved-reply ids that one saved-reply request
 * needs.
 */
package net.melvinia.android.api.requests.mailbox

data class GetSavedReplyParameters(
    val mailboxId: Long,
    val conversationId: Long,
    val customerId: Long,
    val savedReplyId: Long
)
