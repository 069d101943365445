/*
 * Holds one page of conversation previews with page number, page total and item count.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiConversations(
  @SerializedName("page") val page: Int,
  @SerializedName("pages") val pages: Int,
  @SerializedName("count") val count: Int,
  @SerializedName("items") val items: List<ApiConversationPreview>,
)
