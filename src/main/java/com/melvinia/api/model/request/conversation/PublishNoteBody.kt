/*
 * Describes the JSON body for a note on a thread, with status, assignee and an optional snooze.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only status and assigneeId are non-null; threadId and text may be null.
 */
@JsonClass(generateAdapter = true)
data class PublishNoteBody(
  @Json(name = "threadId") val threadId: Long?,
  @Json(name = "text") val text: String?,
  @Json(name = "status") val status: String,
  @Json(name = "assignedTo") val assigneeId: Long,
  @Json(name = "snooze") val snooze: SnoozeBody?
)
