/*
 * Moshi-generated model of a conversation list response: a nullable items list plus an integer
 * count.
 */
package com.melvinia.api.model.response.customer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerConversationsApi(

    @Json(name = "items")
    val items: List<CustomerConversationApi>?,

    @Json(name = "count")
    val count: Int,
)
