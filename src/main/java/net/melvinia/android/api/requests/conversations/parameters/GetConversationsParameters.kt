/*
 * Selects a page of conversations by mailbox id, string folder id and page number.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class GetConversationsParameters(val mailboxId: Long, val folderId: String, val page: Long)
