/*
 * Identifies a conversation's primary customer by a required id and an optional entryId, both read
 * from JSON.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrimaryCustomerApi(
    @Json(name = "id") val id: Long,
    @Json(name = "entryId") val entryId: Long?
)
