/*
 * Maps a conversation thread's creator from JSON using Gson's SerializedName keys; displayName is
 * the only field declared non-nullable.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiConversationThreadCreator(
  @SerializedName("id") val id: Long?,
  @SerializedName("type") val type: String?,
  @SerializedName("email") val email: String?,
  @SerializedName("alias") val alias: String?,
  @SerializedName("photoUrl") val photoUrl: String?,
  @SerializedName("displayName") val displayName: String,
)
