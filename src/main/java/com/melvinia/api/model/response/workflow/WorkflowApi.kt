/*
 * A workflow entry parsed by Moshi, whose JSON keys id, name and mailboxId map one-to-one onto its
 * properties.
 */
package com.melvinia.api.model.response.workflow

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkflowApi(
        @Json(name = "id") val id: Long,
        @Json(name = "name") val name: String,
        @Json(name = "mailboxId") val mailboxId: Long
)
