/*
 * Moshi model of a thread's customer; the JSON keys "first" and "last" fill firstName and
 * lastName, and id, email and displayName are non-null.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadCustomerApi(
    @Json(name = "id") val id: Long,
    @Json(name = "first") val firstName: String?,
    @Json(name = "last") val lastName: String?,
    @Json(name = "email") val email: String,
    @Json(name = "photoUrl") val photoUrl: String?,
    @Json(name = "displayName") val displayName: String,
)
