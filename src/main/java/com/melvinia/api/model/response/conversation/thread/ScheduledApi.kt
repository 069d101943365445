/*
 * Moshi decodes a scheduled send: who scheduled it, an optional send-as ID, timestamps kept as raw
 * strings, and the unscheduleOnCustomerReply flag.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledApi(
    @Json(name = "scheduledBy") val scheduledBy: Long,
    @Json(name = "sendAsId") val sendAsId: Long?,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "scheduledFor") val scheduledFor: String,
    @Json(name = "unscheduleOnCustomerReply") val unscheduleOnCustomerReply: Boolean
)
