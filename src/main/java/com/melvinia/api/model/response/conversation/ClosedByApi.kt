/*
 * Decoded record of who closed a conversation; Moshi requires id, while names, alias, email and
 * photo may each be null or absent.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClosedByApi(
    @Json(name = "id") val id: Long,
    @Json(name = "email") val email: String?,
    @Json(name = "first") val firstName: String?,
    @Json(name = "last") val lastName: String?,
    @Json(name = "alias") val alias: String?,
    @Json(name = "photoUrl") val photoUrl: String?
)
