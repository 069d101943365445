/*
 * Moshi body carrying one boolean, written to JSON as {"read": true} or false.
 */
package com.melvinia.api.model.request.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateNotificationReadStatusBody(
    @Json(name = "read")
    val read: Boolean
)
