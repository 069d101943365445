/*
 * Moshi customer section of a draft; every field defaults to null, and customerName is sent under
 * the JSON key name.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationDraftCustomerBody(
  @Json(name = "customerId")
  val customerId: Long? = null,
  @Json(name = "name")
  val customerName: String? = null,
  @Json(name = "email")
  val email: String? = null,
  @Json(name = "emailId")
  val emailId: Long? = null
)
