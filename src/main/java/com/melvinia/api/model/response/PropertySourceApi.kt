/*
 * JSON shape of a property's source, carrying only its name.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json

internal data class PropertySourceApi(
    @Json(name = "name") val name: String
)
