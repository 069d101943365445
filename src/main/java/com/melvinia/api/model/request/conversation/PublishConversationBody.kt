/*
 * Describes the JSON body for posting a message to a thread. Moshi's generated adapter writes each
 * property under its @Json key rather than its Kotlin name.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Several keys differ from the property names, such as customerEmailId written as entryId and
 * assigneeId as assignedTo. published defaults to true and sendAsCreator to false when omitted.
 */
@JsonClass(generateAdapter = true)
data class PublishConversationBody(
  @Json(name = "threadId") val threadId: Long,
  @Json(name = "customerId") val customerId: Long,
  @Json(name = "entryId") val customerEmailId: Long?,
  @Json(name = "text") val text: String,
  @Json(name = "status") val status: String,
  @Json(name = "assignedTo") val assigneeId: Long,
  @Json(name = "cc") val ccEmails: List<String>?,
  @Json(name = "bcc") val bccEmails: List<String>,
  @Json(name = "handleTime") val handleTimeInSeconds: Long,
  @Json(name = "snooze") val snoozeBody: SnoozeBody?,
  @Json(name = "published") val isPublished: Boolean = true,
  @Json(name = "sendAsCreator") val sendAsCreator: Boolean = false
)
