/*
 * Moshi-decoded saved reply with only id and name, unlike SavedReplyDetailsApi, which adds text.
 */
package com.melvinia.api.model.response.mailbox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedReplyApi(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String
)
