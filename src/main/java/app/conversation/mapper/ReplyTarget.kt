/*
 * Holds where a reply goes: a thread id, its cc and bcc lists, and the address to send to. The
 * private constructor means instances come only from fromThread or empty.
 */
package app.conversation.mapper

import net.melvinia.android.api.responses.conversations.ApiConversationThread

class ReplyTarget private constructor(
    val id: Long,
    val cc: List<String>,
    val bcc: List<String>,
    val emailTo: String
) {
    companion object {
        fun fromThread(thread: ApiConversationThread, emailTo: String) = ReplyTarget(
            id = thread.id,
            cc = thread.cc.orEmpty(),
            bcc = thread.bcc.orEmpty(),
            emailTo = emailTo
        )

        /**
         * An id of -1 with empty lists and an empty address marks that no thread qualified.
         */
        fun empty() = ReplyTarget(-1L, emptyList(), emptyList(), "")
    }
}
