/*
 * Pairs a conversation's details with the thread page read from the "threads" key, which may be
 * null or missing.
 */
package com.melvinia.api.model.response.conversation

import com.melvinia.api.model.response.conversation.thread.ThreadPageApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationApi(
    @Json(name = "details") val details: ConversationDetailsApi,
    @Json(name = "threads") val firstThreadPage: ThreadPageApi?
)
