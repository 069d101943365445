/*
 * Holds how long a customer has waited, as two required JSON strings: a time and a friendly form.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerWaitingSinceApi(
    @Json(name = "time") val time: String,
    @Json(name = "friendly") val friendly: String
)
