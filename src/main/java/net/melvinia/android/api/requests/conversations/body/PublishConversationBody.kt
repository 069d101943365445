/*
 * Builds the publish body from publish parameters, with convRedirect 0, sendAsCreator false and
 * published true, and adds cc and bcc only when they are non-empty.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.requests.conversations.parameters.PublishConversationParameters

class PublishConversationBody(parameters: PublishConversationParameters) {

    private var convRedirect = 0L
    private var sendAsCreator = false
    private val threadId = parameters.threadId
    private val status = parameters.status
    private val assignedTo = parameters.assignedTo
    private val text = parameters.text
    private val folderId = parameters.folderId
    private val customerId = parameters.customerId
    private val handleTime = parameters.handleTime
    /**
     * Always true, whatever the parameters hold.
     */
    private val published = true
    private val entryId = parameters.entryId

    private var cc: List<String>? = null
    private var bcc: List<String>? = null

    init {
        // A null or empty list leaves the field null, the same rule the other bodies use.
        if (parameters.cc != null && parameters.cc.isNotEmpty()) {
            cc = parameters.cc
        }
        if (parameters.bcc != null && parameters.bcc.isNotEmpty()) {
            bcc = parameters.bcc
        }
    }
}
