/*
 * Wraps an expiration response that carries only a status string.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiExpiration(
  @SerializedName("status") val status: String,
)
