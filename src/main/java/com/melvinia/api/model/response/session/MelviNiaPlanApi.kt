/*
 * Moshi response model that maps a plan's id, name and isFree flag from JSON.
 */
package com.melvinia.api.model.response.session

import com.squareup.moshi.Json

data class MelviNiaPlanApi(
    @Json(name = "id")
    val id: Long,

    @Json(name = "name")
    val name: String,

    @Json(name = "isFree")
    val isFree: Boolean
)
