/*
 * One conversation custom field; the generated adapter fails if any of its four fields is null or
 * absent.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationCustomFieldApi(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "value") val value: String,
    @Json(name = "text") val text: String
)
