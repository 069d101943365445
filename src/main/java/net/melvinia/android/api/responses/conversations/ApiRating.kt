/*
 * Holds a customer's rating of a thread, with comments, an accessibility label and an HTML
 * payload.
 */
package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.conversation.thread.RatingTypeApi
import com.google.gson.annotations.SerializedName

/**
 * The raw integer is kept in _code and converted only when code is read, so deserialization itself
 * accepts any integer.
 */
data class ApiRating(
  @SerializedName("code") val _code: Int,
  @SerializedName("comments") val comments: String?,
  @SerializedName("customerId") val customerId: Long,
  @SerializedName("accessibilityLabel") val accessibilityLabel: String,
  @SerializedName("html") val html: ApiRatingHtml,
) {
  /**
   * Mapped on each read; an unmapped code throws IllegalStateException.
   */
  val code: RatingTypeApi get() = RatingTypeApi.from(_code) ?: error("Invalid rating code")
}
