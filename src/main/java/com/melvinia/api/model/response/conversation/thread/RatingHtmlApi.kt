/*
 * Moshi decodes rating HTML in default and dark variants; both strings are required.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingHtmlApi(
    @Json(name = "default") val default: String,
    @Json(name = "dark") val dark: String
)
