/*
 * Moshi body that lists the conversation ids to delete under the JSON key ids.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteConversationsBody(
    @Json(name = "ids") val conversationIds: List<Long>
)
