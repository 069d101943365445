/*
 * Pairs a conversation id with a mailbox id in one parameter value.
 */
package net.melvinia.android.api.requests.mailbox

data class GetConversationFieldsParameters(
    val conversationId: Long,
    val mailboxId: Long
)
