/*
 * Moshi model pairing a notification user's required entity object with its required alias string.
 */
package com.melvinia.api.model.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationUserApi(
  @Json(name = "entity") val entity: NotificationUserEntityApi,
  @Json(name = "alias") val alias: String,
)
