/*
 * Holds one batch of threads with page and item counts; pages defaults to 0.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiConversationThreads(
  @SerializedName("pages") val pages: Long = 0,
  @SerializedName("count") val count: Long,
  @SerializedName("items") val items: List<ApiConversationThread>,
)
