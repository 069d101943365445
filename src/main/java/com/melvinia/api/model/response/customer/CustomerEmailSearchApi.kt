/*
 * Moshi-generated wrapper holding the non-null list of customer summaries under the customers
 * field.
 */
package com.melvinia.api.model.response.customer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerEmailSearchApi(

    @Json(name = "customers")
    val customers: List<CustomerSummaryApi>,
)
