/*
 * Update payload for an existing thread, keyed by threadId, with type fixed to "message" and
 * sendAsCreator starting as false.
 */
package net.melvinia.android.api.model.conversations

class UpdateConversationThread(
        private val threadId: Long,
        private val status: String,
        private val assignedId: Long,
        private val text: String,
        private val cc: List<String>,
        private val bcc: List<String>
) {
    private val type: String = "message"
    private var sendAsCreator: Boolean = false
}
