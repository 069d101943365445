/*
 * Moshi body of ids and tag strings; conversationIds is written under the JSON key "ids".
 */
package com.melvinia.api.model.request.tag

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagsBulkUpdateBodyApi(
    @Json(name = "ids") val conversationIds: List<Long>,
    @Json(name = "tags") val tags: List<String>
)
