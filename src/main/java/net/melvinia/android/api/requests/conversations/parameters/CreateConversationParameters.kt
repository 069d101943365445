/*
 * Groups already built customer, conversation and thread API models into one immutable value.
 */
package net.melvinia.android.api.requests.conversations.parameters

import net.melvinia.android.api.model.conversations.ConversationCustomerApi
import net.melvinia.android.api.model.conversations.CreateConversationConvoApi
import net.melvinia.android.api.model.conversations.CreateConversationThreadApi

data class CreateConversationParameters(
    val customer: ConversationCustomerApi,
    val conversation: CreateConversationConvoApi,
    val thread: CreateConversationThreadApi,
)
