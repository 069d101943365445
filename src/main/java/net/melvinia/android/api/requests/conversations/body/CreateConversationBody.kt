/*
 * Groups the customer, conversation and thread objects from the parameters into one
 * create-conversation body and passes each through unchanged.
 */
package net.melvinia.android.api.requests.conversations.body

import net.melvinia.android.api.model.conversations.ConversationCustomerApi
import net.melvinia.android.api.model.conversations.CreateConversationConvoApi
import net.melvinia.android.api.model.conversations.CreateConversationThreadApi
import net.melvinia.android.api.requests.conversations.parameters.CreateConversationParameters

class CreateConversationBody(parameters: CreateConversationParameters) {

    /**
     * These fields are public, while the other bodies here keep theirs private.
     */
    val customer: ConversationCustomerApi = parameters.customer
    val conversation: CreateConversationConvoApi = parameters.conversation
    val thread: CreateConversationThreadApi = parameters.thread

}
