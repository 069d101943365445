/*
 * Every property has a default, so JSON lacking any key still decodes, giving null ids and names
 * or no variants.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReactionEmojiApi(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "emojis") val emojis: List<ReactionEmojiVariantApi> = emptyList()
)
