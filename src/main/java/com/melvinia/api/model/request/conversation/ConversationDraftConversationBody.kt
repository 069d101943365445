/*
 * Moshi conversation section of a draft; the Kotlin isDraft is sent under the JSON key draft.
 */
package com.melvinia.api.model.request.conversation

import com.melvinia.api.model.response.conversation.TicketTypeApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationDraftConversationBody(
  @Json(name = "type")
  val type: String = TicketTypeApi.EMAIL.value,
  @Json(name = "subject")
  val subject: String? = null,
  @Json(name = "mailbox")
  val mailbox: ConversationDraftMailboxBody,
  @Json(name = "draft")
  val isDraft: Boolean,
  @Json(name = "assignee")
  val assignee: ConversationDraftAssigneeBody
)
