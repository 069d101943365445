/*
 * Moshi request body holding two strings, serialized under the JSON keys "value" and "location".
 */
package com.melvinia.api.model.request.customers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddCustomerEmailBody(
    @Json(name = "value") val value: String,
    @Json(name = "location") val location: String
)
