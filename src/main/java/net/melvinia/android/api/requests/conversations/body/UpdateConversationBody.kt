/*
 * Collects the customer, thread, conversation id and subject for a conversation update.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.model.conversations.ConversationCustomerApi
import net.melvinia.android.api.model.conversations.UpdateConversationThreadApi
import net.melvinia.android.api.requests.conversations.parameters.UpdateConversationParameters

class UpdateConversationBody(parameters: UpdateConversationParameters) {

    private val customer: ConversationCustomerApi = parameters.customer
    private val thread: UpdateConversationThreadApi = parameters.thread
    private val conversationId = parameters.conversationId
    /**
     * A null subject becomes an empty string, so this field is never null.
     */
    private val subject: String = parameters.subject ?: ""

}
