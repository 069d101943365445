/*
 * Moshi model for a notification view with a required string id and name.
 */
package com.melvinia.api.model.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationViewApi(
  @Json(name = "id") val id: String,
  @Json(name = "name") val name: String,
)
