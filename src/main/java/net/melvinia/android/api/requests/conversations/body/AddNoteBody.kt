/*
 * Copies note parameters into the body fields, renaming ownerId to assignedTo, and includes a
 * thread id only when one is given.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.requests.conversations.parameters.AddNoteParameters

/**
 * Body:
 *
 * {
 * "folderId":1287473,
 * "assignedTo":79856,
 * "status":"active",
 * "text":"Test - add note to existing convo"
 * }
 *
 */


class AddNoteBody(parameters: AddNoteParameters) {

    companion object {
        /**
         * Redirect value that every AddNoteBody starts with.
         */
        private const val DEFAULT_CONV_REDIRECT = 0L
    }

    private var convRedirect = DEFAULT_CONV_REDIRECT
    private val folderId = parameters.folderId
    private val status = parameters.status
    private val assignedTo = parameters.ownerId
    private val text = parameters.text
    private var threadId: Long? = null

    init {
        // A threadId of 0 or below leaves threadId null, so -1 stays null while 42 is copied.
        if (parameters.threadId > 0) {
            threadId = parameters.threadId
        }
    }

}
