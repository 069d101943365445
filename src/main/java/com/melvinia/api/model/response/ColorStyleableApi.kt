/*
 * Moshi response model with one fill string, mapped by property name.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColorStyleableApi(
    val fill: String
)
