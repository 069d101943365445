/*
 * Moshi model reading a nullable set of strings from "features".
 */
package com.melvinia.api.model.response.session

import com.squareup.moshi.Json

data class BetaAccessApi(
    @Json(name = "features")
    val features: Set<String>?
)
