/*
 * Carries the first thread of a new conversation, with its text, recipients and type.
 */
package net.melvinia.android.api.model.conversations

data class CreateConversationThreadApi(val status: String,
                                       val assignedId: Long,
                                       val text: String,
                                       val cc: List<String>,
                                       val bcc: List<String>,
                                       val type: String) {
    /**
     * Stays false for every instance.
     */
    private var sendAsCreator = false
}
