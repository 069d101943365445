/*
 * Moshi body that snoozes a set of ids until snoozedUntil, which is sent as a plain string, with a
 * flag to unsnooze on a customer reply.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BulkSnoozeConversationsBody(
  @Json(name = "ids")
  val ids: Set<Long>,
  @Json(name = "snoozedUntil")
  val snoozedUntil: String,
  @Json(name = "unsnoozeOnCustomerReply")
  val unsnoozeOnCustomerReply: Boolean
)
