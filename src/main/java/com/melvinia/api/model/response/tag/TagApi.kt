/*
 * Moshi model of a tag whose JSON tag field maps to name, with styles keyed by string.
 */
package com.melvinia.api.model.response.tag

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagApi(
    @Json(name = "id") val id: Long,
    @Json(name = "tag") val name: String,
    @Json(name = "styles") val styles: Map<String, TagStyleApi>
)
