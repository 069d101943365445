/*
 * Maps save-draft parameters to a draft body, renaming draftType to type and ownerId to
 * assignedTo. The optional cc, bcc, alias and forward fields stay null unless the parameters hold
 * a non-empty value, so an empty list or string is treated like an absent one.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.requests.conversations.parameters.SaveDraftParameters

/**
 * Body:
 *
 * {
 * "text":"Blah",
 * "type":"reply",
 * "customerId":880924470,
 * "status":"active",
 * "assignedTo":79852
 * }
 *
 */


class DraftBody(parameters: SaveDraftParameters) {
    private val type = parameters.draftType
    private val text = parameters.text
    private val customerId = parameters.customerId
    private val status = parameters.status
    private val assignedTo = parameters.ownerId
    private val entryId = parameters.entryId
    /**
     * These start null and are set only in init.
     */
    private var cc: List<String>? = null
    private var bcc: List<String>? = null
    private var aliasUsed: String? = null
    private var forwardFrom: String? = null
    private var forwardTo: List<String>? = null

    init {
        // With cc = emptyList() the cc field stays null, while a list holding one address is
        // assigned as is.
        if (parameters.cc != null && parameters.cc.isNotEmpty()) {
            cc = parameters.cc
        }
        if (parameters.bcc != null && parameters.bcc.isNotEmpty()) {
            bcc = parameters.bcc
        }
        // The same check applies to strings: an empty aliasUsed or forwardFrom leaves the field
        // null.
        if (parameters.aliasUsed != null && parameters.aliasUsed.isNotEmpty()) {
            aliasUsed = parameters.aliasUsed
        }
        if (parameters.forwardFrom != null && parameters.forwardFrom.isNotEmpty()) {
            forwardFrom = parameters.forwardFrom
        }
        if (parameters.forwardTo != null && parameters.forwardTo.isNotEmpty()) {
            forwardTo = parameters.forwardTo
        }
    }

}
