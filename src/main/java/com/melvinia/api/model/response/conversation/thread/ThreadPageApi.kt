/*
 * Moshi model of one page of ThreadApi items with its paging counts; reversed is the only nullable
 * field.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadPageApi(
    @Json(name = "page") val page: Int,
    @Json(name = "pages") val pages: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "items") val items: List<ThreadApi>,
    @Json(name = "reversed") val reversed: Boolean?,
)
