/*
 * Request to schedule a thread, serialized by Moshi; scheduledFor is sent as a preformatted
 * string, and sendAsCreator defaults to false when not given.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleThreadBody(
    @Json(name = "scheduledFor") val scheduledFor: String,
    @Json(name = "unscheduleOnCustomerReply") val unscheduleOnCustomerReply: Boolean,
    @Json(name = "savedReplies") val savedReplies: List<Long>?,
    @Json(name = "handleTime") val handleTime: Long,
    @Json(name = "sendAsCreator") val sendAsCreator: Boolean = false
)
