/*
 * Stores the ids from DeleteConversationsParameters in one private field, holding the same list
 * object.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.requests.conversations.parameters.DeleteConversationsParameters

class DeleteConversationBody(parameters: DeleteConversationsParameters) {
    private val ids: List<Long>

    init {
        ids = parameters.ids
    }

}
