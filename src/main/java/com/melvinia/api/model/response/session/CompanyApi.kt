/*
 * Moshi model of a company with a required numeric id and name.
 */
package com.melvinia.api.model.response.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyApi(
  @Json(name = "id") val id: Long,
  @Json(name = "name") val name: String,
)
