/*
 * JSON shape of one selectable option, with its id and display label.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json

internal data class PropertyOptionApi(
    @Json(name = "id") val id: String,
    @Json(name = "label") val label: String
)
