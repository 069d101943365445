/*
 * Holds one selectable id and label pair among a customer property's options.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json

data class CustomerPropertyOptionApi(
    @Json(name = "id") val id: String,
    @Json(name = "label") val label: String
)
