/*
 * Moshi-generated adapter decodes a thread's bounce details; code, reason and error may each be
 * null.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BounceApi(
    @Json(name = "code") val code: Int?,
    @Json(name = "reason") val reason: String?,
    @Json(name = "error") val error: String?
)
