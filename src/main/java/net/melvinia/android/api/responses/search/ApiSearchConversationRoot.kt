/*
 * Paged conversation search results. Because every parameter has a default, Gson can use the
 * no-arg constructor, so absent keys leave items null and counts zero.
 */
package net.melvinia.android.api.responses.search

import com.google.gson.annotations.SerializedName

data class ApiSearchConversationRoot(
    @SerializedName(value = "items")val items: List<ApiSearchItem>? = null,
    @SerializedName(value = "pages") val pages: Int = 0,
    @SerializedName(value = "count") val count: Int = 0
)
