/*
 * Moshi body with the same shape as AddCustomerEmailBody: non-null "value" and "location" strings.
 */
package com.melvinia.api.model.request.customers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddCustomerPhoneBody(
    @Json(name = "value") val value: String,
    @Json(name = "location") val location: String
)
