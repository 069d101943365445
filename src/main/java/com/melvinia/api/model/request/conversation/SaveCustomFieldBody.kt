/*
 * Pairs a custom field id with a value whose JSON shape follows its runtime type.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SaveCustomFieldBody(
    @Json(name = "id") val id: Long,
    @Json(name = "value") val value: Any?
)
