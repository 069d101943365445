/*
 * Moshi body of ids; as a Set, duplicates are dropped before serialization.
 */
package com.melvinia.api.model.request.workflows

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RunWorkflowBody(
    @Json(name = "ids") val ids: Set<Long>
)
