/*
 * Maps a thread's customer using Gson keys; only photoUrl is nullable, and displayName defaults to
 * empty when the constructor is called without it.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiConversationThreadCustomer(
  @SerializedName("id") val id: Long,
  @SerializedName("first") val first: String,
  @SerializedName("last") val last: String,
  @SerializedName("email") val email: String,
  @SerializedName("photoUrl") val photoUrl: String?,
  @SerializedName("displayName") val displayName: String = "",
)
