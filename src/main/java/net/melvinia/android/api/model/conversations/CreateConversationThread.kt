/*
 * Thread payload with status, assignee id, text, cc and bcc lists and a type supplied by the
 * caller; sendAsCreator starts as false.
 */
package net.melvinia.android.api.model.conversations

class CreateConversationThread(
    private val status: String,
    private val assignedId: Long,
    private val text: String,
    private val cc: List<String>,
    private val bcc: List<String>,
    private val type: String,
) {
    private var sendAsCreator: Boolean = false
}
