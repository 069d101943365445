/*
 * Holds one emoji variant with its user ids; absent keys decode to nulls or an empty list instead
 * of failing.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReactionEmojiVariantApi(
    @Json(name = "native") val native: String? = null,
    @Json(name = "unicode") val unicode: String? = null,
    @Json(name = "skinId") val skinId: Int? = null,
    @Json(name = "userIds") val userIds: List<Long> = emptyList()
)
