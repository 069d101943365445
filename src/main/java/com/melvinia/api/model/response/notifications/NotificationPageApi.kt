/*
 * One page of notifications as returned by the server: the page number, the total pages, a count
 * and the parsed items.
 */
package com.melvinia.api.model.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationPageApi(
    @Json(name = "page") val page: Int,
    @Json(name = "pages") val pages: Int,
    @Json(name = "count") val count: Int,
    @Json(name = "items") val items: List<NotificationApi>
)
