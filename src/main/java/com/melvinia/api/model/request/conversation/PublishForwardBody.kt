/*
 * Describes the JSON body for sending a thread's content on to other addresses. It carries the
 * sender string, recipient lists, saved-reply ids, an attachments flag and an optional snooze
 * setting.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unlike the conversation body, to, cc and bcc are all nullable, and no property has a default, so
 * callers must pass each one.
 */
@JsonClass(generateAdapter = true)
data class PublishForwardBody(
  @Json(name = "threadId") val threadId: Long,
  @Json(name = "text") val text: String,
  @Json(name = "status") val status: String,
  @Json(name = "assignedTo") val assigneeId: Long,
  @Json(name = "forwardFrom") val forwardFrom: String,
  @Json(name = "to") val toEmails: List<String>?,
  @Json(name = "cc") val ccEmails: List<String>?,
  @Json(name = "bcc") val bccEmails: List<String>?,
  @Json(name = "phoneAttachments") val includePhoneAttachments: Boolean,
  @Json(name = "savedReplies") val savedReplies: List<Long>?,
  @Json(name = "snooze") val snooze: SnoozeBody?
)
