/*
 * Moshi decodes a conversation change; both IDs are non-null, so a missing key fails decoding.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationChangesApi(
    @Json(name = "id") val id: Long,
    @Json(name = "thread") val threadId: Long
)
