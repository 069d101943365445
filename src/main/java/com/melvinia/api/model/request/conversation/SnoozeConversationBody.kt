/*
 * Standalone snooze request with the same fields as SnoozeBody, but its own generated Moshi
 * adapter.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SnoozeConversationBody(
    @Json(name = "snoozedUntil") val snoozedUntil: String,
    @Json(name = "unsnoozeOnCustomerReply") val unsnoozeOnCustomerReply: Boolean
)
