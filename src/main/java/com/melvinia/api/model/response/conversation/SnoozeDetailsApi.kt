/*
 * Moshi's generated adapter reads this immutable snooze record; all three fields are non-null, so
 * each must be present, and snoozedUntil stays an unparsed string.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SnoozeDetailsApi(
    @Json(name = "snoozedBy") val snoozedBy: Long,
    @Json(name = "snoozedUntil") val snoozedUntil: String,
    @Json(name = "unsnoozeOnCustomerReply") val unsnoozeOnCustomerReply: Boolean
)
