/*
 * Moshi wrapper that sends the assignee as an object with a nullable id.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationDraftAssigneeBody(
  @Json(name = "id")
  val assigneeId: Long?
)
