/*
 * Copies status and conversation ids from ChangeStatusParameters into private fields; the
 * conversations list is stored under the name ids and shares the same list object.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.requests.conversations.parameters.ChangeStatusParameters

class ChangeStatusBody(parameters: ChangeStatusParameters) {
    private val status: String
    private val ids: List<Long>

    init {
        status = parameters.status
        ids = parameters.conversations
    }

}
