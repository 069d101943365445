/*
 * Builds a reply body from the same reply parameters as SendReplyBody but leaves out aliasUsed.
 * convRedirect 0 and sendAsCreator false are fixed.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.requests.conversations.parameters.SendReplyParameters

class SendReplyToBody(parameters: SendReplyParameters) {

    private var convRedirect = 0L
    private var sendAsCreator = false
    private val status = parameters.status
    private val folderId = parameters.folderId
    private val threadId = parameters.threadId
    private val assignedTo = parameters.ownerId
    private val text = parameters.text
    private val customerId = parameters.customerId
    private val entryId = parameters.entryId
    private val handleTime = parameters.handleTime

    private var cc: List<String>? = null
    private var bcc: List<String>? = null

    init {
        // A null or empty cc or bcc list leaves the field null.
        if (parameters.cc != null && parameters.cc.isNotEmpty()) {
            cc = parameters.cc
        }
        if (parameters.bcc != null && parameters.bcc.isNotEmpty()) {
            bcc = parameters.bcc
        }
    }

}
