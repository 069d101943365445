/*
 * Moshi model of the conversation a notification points at; its id is a Long, unlike the String
 * chat id.
 */
package com.melvinia.api.model.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationConversationApi(
    @Json(name = "id") val id: Long,
    @Json(name = "number") val number: Int,
    @Json(name = "preview") val preview: String,
    @Json(name = "deleted") val deleted: Boolean
)
