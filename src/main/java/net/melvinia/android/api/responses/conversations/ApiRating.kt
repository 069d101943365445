package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.conversation.thread.RatingTypeApi
import o2.c_2

data class ApiRating(
  @c_2("code") val _code: Int,
  @c_2("comments") val comments: String?,
  @c_2("customerId") val customerId: Long,
  @c_2("accessibilityLabel") val accessibilityLabel: String,
  @c_2("html") val html: ApiRatingHtml,
) {
  /**
   * Runs at construction, so an unmapped code throws IllegalStateException and no ApiRating is
   * created.
   */
  val code: RatingTypeApi = RatingTypeApi.from(_code) ?: error("Invalid rating code")
}
