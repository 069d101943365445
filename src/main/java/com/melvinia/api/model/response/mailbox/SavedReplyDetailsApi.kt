/*
 * Saved reply with text added; the generated adapter rejects JSON where text is missing or null.
 */
package com.melvinia.api.model.response.mailbox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedReplyDetailsApi(
    @Json(name = "id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "text") val text: String
)
