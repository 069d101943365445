/*
 * Draft reference holding a conversation id and a thread id, both required by the generated
 * adapter.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationDraftApi(
    @Json(name = "conversationId") val conversationId: Long,
    @Json(name = "threadId") val threadId: Long
)
