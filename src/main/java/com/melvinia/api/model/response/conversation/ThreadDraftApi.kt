/*
 * Moshi-parsed holder for a draft's threadId, which must be present and non-null.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadDraftApi(@Json(name = "threadId") val threadId: Long)
