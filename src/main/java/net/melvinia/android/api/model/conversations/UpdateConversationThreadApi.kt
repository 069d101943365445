/*
 * Carries the thread part of a conversation update, keyed by thread id.
 */
package net.melvinia.android.api.model.conversations

class UpdateConversationThreadApi(val threadId: Long,
                                  val status: String,
                                  val assignedId: Long,
                                  val text: String,
                                  val cc: List<String>,
                                  val bcc: List<String>) {
    /**
     * Both are fixed: sendAsCreator is false and type is "message" for every instance.
     */
    private var sendAsCreator = false
    private val type = "message"
}
