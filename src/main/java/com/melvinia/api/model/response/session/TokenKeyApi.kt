/*
 * Moshi model pairing a required key string with a required ttlSeconds count.
 */
package com.melvinia.api.model.response.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenKeyApi(
  @Json(name = "key") val key: String,
  @Json(name = "ttlSeconds") val ttlSeconds: Long,
)
