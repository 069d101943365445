/*
 * One page of workflow results parsed by Moshi, with page, pages and count integers alongside the
 * list of WorkflowApi items.
 */
package com.melvinia.api.model.response.workflow

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkflowPageApi(
    @Json(name = "page") val page: Int,
    @Json(name = "pages") val pages:Int,
    @Json(name = "count") val count: Int,
    @Json(name = "items") val items: List<WorkflowApi>
)
