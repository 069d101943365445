/*
 * Moshi body holding only a tag list, serialized as {"tags": [...]}.
 */
package com.melvinia.api.model.request.tag

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TagsUpdateBodyApi(
    @Json(name = "tags") val tags: List<String>
)
