/*
 * Request body for updating a conversation, with a required subject and thread draft; customer
 * defaults to ConversationDraftCustomerBody().
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateConversationBody(
    @Json(name = "subject") val subject: String,
    @Json(name = "customer") val customer: ConversationDraftCustomerBody = ConversationDraftCustomerBody(),
    @Json(name = "thread") val thread: ThreadDraftBody
)
