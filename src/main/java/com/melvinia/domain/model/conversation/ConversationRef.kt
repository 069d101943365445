/*
 * Immutable value grouping the numeric id and number with the filter, folder and mailbox
 * identifiers of one conversation.
 */
package com.melvinia.domain.model.conversation

data class ConversationRef(
    val id: Long,
    val number: Long,
    val filterId: String,
    val folderId: String,
    val mailboxId: Long
)
