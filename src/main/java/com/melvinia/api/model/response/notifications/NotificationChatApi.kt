/*
 * Moshi model of the chat a notification refers to, holding only its string id.
 */
package com.melvinia.api.model.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationChatApi(
    @Json(name = "id") val id: String
)
