/*
 * Carries the name of the source a customer property came from.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json

data class CustomerPropertySourceApi(
    @Json(name = "name") val name: String
)
