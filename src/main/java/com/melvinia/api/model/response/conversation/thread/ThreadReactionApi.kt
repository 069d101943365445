/*
 * Pairs an optional emoji descriptor with user ids; both default, so an empty JSON object decodes.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadReactionApi(
    @Json(name = "emoji") val emoji: ReactionEmojiApi? = null,
    @Json(name = "userIds") val userIds: List<Long> = emptyList()
)
