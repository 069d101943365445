/*
 * Top-level Moshi body for a conversation draft, nesting the conversation, customer and thread
 * sections.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationDraftBody(
  @Json(name = "conversation")
  val conversation: ConversationDraftConversationBody,
  @Json(name = "customer")
  val customer: ConversationDraftCustomerBody = ConversationDraftCustomerBody(),
  @Json(name = "thread")
  val thread: ThreadDraftBody
)
