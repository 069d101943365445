/*
 * One selectable choice of a custom field, decoded with its id, sort order and visible label.
 */
package com.melvinia.api.model.response.mailbox

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MailboxCustomFieldOptionApi(
    @Json(name = "id")
    val id: Long,
    @Json(name = "order")
    val order: Int,
    @Json(name = "label")
    val label: String,
)
