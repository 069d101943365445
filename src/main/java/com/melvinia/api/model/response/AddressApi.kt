/*
 * Moshi response model for a postal address, with the address lines as a list; all five fields are
 * non-null.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddressApi(
    @Json(name = "lines") val lines: List<String>,
    @Json(name = "city") val city: String,
    @Json(name = "state") val state: String,
    @Json(name = "postalCode") val postalCode: String,
    @Json(name = "country") val country: String
)
