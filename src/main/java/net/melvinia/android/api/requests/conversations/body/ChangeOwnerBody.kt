/*
 * Builds the change-owner body, with the new owner id as assignedTo and the conversations as ids.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.requests.conversations.parameters.ChangeOwnerParameters

class ChangeOwnerBody(parameters: ChangeOwnerParameters) {

    private val assignedTo = parameters.ownerId
    private val ids = parameters.conversations

}
