/*
 * Builds a forward body from forward parameters. Required values are copied as given, cc and bcc
 * are copied only when non-empty, and savedReplies is set only when the saved reply id is
 * non-zero.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.requests.conversations.parameters.ForwardConversationParameters

class ForwardConversationBody(parameters: ForwardConversationParameters) {

    companion object {
        /**
         * Redirect value that every forward starts with.
         */
        private const val NEXT_ACTIVE_CONVO_REDIRECT = 0L
    }

    private var convRedirect = NEXT_ACTIVE_CONVO_REDIRECT
    private val forwardFrom = parameters.forwardFrom
    private val to = parameters.to
    private val text = parameters.text
    private val status = parameters.status
    private val assignedTo = parameters.assignedTo
    private val phoneAttachments = parameters.phoneAttachments
    private val threadId = parameters.threadId

    private var cc: List<String>? = null
    private var bcc: List<String>? = null
    private var savedReplies: Long? = null

    init {
        if (parameters.cc != null && parameters.cc.isNotEmpty()) {
            cc = parameters.cc
        }
        if (parameters.bcc != null && parameters.bcc.isNotEmpty()) {
            bcc = parameters.bcc
        }
        // This check compares with zero rather than checking for empty, so 0 means no saved reply
        // and any other id, including a negative one, is copied.
        if (parameters.savedReplyId != 0L) {
            savedReplies = parameters.savedReplyId
        }
    }
}
