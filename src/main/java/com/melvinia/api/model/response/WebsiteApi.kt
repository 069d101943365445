/*
 * Holds one website entry, an id and a string value, decoded by a Moshi-generated adapter.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebsiteApi(
        @Json(name = "id") val id: Long,
        @Json(name = "value") val value: String
)
