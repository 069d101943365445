/*
 * Moshi-generated model of a paged conversation response; unlike CustomerConversationsApi, its
 * items list is non-null, so a missing items field fails parsing.
 */
package com.melvinia.api.model.response.customer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerConversationsPageApi(

    @Json(name = "page")
    val page: Int,

    @Json(name = "pages")
    val pages: Int,

    @Json(name = "count")
    val count: Int,

    @Json(name = "items")
    val items: List<CustomerConversationApi>,
)
