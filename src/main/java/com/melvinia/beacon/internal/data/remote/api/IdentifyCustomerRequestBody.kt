/*
 * Moshi request body for the customers endpoint. The profile fields may be null, while attributes
 * is a required string-to-string map.
 */
package com.melvinia.beacon.internal.data.remote.api

import com.squareup.moshi.Json

internal data class IdentifyCustomerRequestBody(
    @Json(name = "name") val name: String?,
    @Json(name = "company") val company: String?,
    @Json(name = "jobTitle") val jobTitle: String?,
    @Json(name = "avatar") val avatar: String?,
    @Json(name = "attributes") val attributes : Map<String, String>
)
