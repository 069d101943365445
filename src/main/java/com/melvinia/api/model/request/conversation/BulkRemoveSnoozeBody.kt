/*
 * Moshi request body that sends ids under the JSON key ids; the Set drops duplicate ids.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BulkRemoveSnoozeBody(
  @Json(name = "ids")
  val ids: Set<Long>
)
