/*
 * Moshi model pairing a conversation, read from the JSON id field, with its tags.
 */
package com.melvinia.api.model.response.tag

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BulkTagUpdateApi(
    @Json(name = "id") val conversationId: Long,
    @Json(name = "tags") val tags: List<TagApi>
)
