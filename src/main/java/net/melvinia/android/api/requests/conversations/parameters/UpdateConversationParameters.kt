/*
 * Carries the customer and thread models plus the conversation id for an update; subject alone may
 * be null.
 */
package net.melvinia.android.api.requests.conversations.parameters

import net.melvinia.android.api.model.conversations.ConversationCustomerApi
import net.melvinia.android.api.model.conversations.UpdateConversationThreadApi

data class UpdateConversationParameters(
        val customer: ConversationCustomerApi,
        val thread: UpdateConversationThreadApi,
        val conversationId: Long,
        val subject: String?
)
