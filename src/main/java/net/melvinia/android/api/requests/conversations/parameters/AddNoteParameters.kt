/*
 * Immutable value pairing conversation, thread, folder and owner ids with a status and text.
 */
package net.melvinia.android.api.requests.conversations.parameters

data class AddNoteParameters(
    val conversationId: Long,
    val folderId: Long,
    val ownerId: Long,
    val status: String,
    val text: String,
    val threadId: Long,
)
