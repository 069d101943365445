/*
 * Models one transcript event with its nested author, body text and attachment ids, and keeps type
 * and action as raw JSON strings. The type and action properties scan the enum constants again on
 * every read, so each read of an unmatched value logs it again. Attachments may be absent or null,
 * but body, rawBody and author must be present.
 */
package com.melvinia.api.model.response.conversation.thread.transcript

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class TranscriptEventApi(
    @Json(name = "id") val id: String,
    @Json(name = "type") val _typeValue: String,
    @Json(name = "action") val _actionValue: String,
    @Json(name = "author") val author: TranscriptAuthorApi,
    @Json(name = "body") val body: String,
    @Json(name = "rawBody") val rawBody: String,
    @Json(name = "attachments") val attachmentIds: List<Long>?,
    @Json(name = "createdAt") val createdAt: String
) {

    // Matches the raw value case-insensitively; unmatched values fall back to UNKNOWN, keeping the raw value
    val type: TranscriptEventTypeApi
        get() {
            val rawValue = _typeValue
            val match = TranscriptEventTypeApi.values().firstOrNull {
                it.value.toString().equals(rawValue.toString(), ignoreCase = true)
            }
            if (match != null) {
                return match
            }
            val fallback = TranscriptEventTypeApi.UNKNOWN
            // Writes to the single shared UNKNOWN constant, so the stored raw value belongs to the
            // last read that missed, across all events.
            fallback.originalValue = rawValue
            GlobalLogger.debug("Unknown enum with value \"$rawValue\" explicitly mapped to fallback value")
            return fallback
        }

    // Matches the raw value case-insensitively; unmatched values fall back to UNKNOWN, keeping the raw value
    val action: TranscriptEventActionApi
        get() {
            val rawValue = _actionValue
            // Example: "Chat-Ended" returns CHAT_ENDED; "chat-closed" matches nothing and returns
            // UNKNOWN with originalValue set to "chat-closed".
            val match = TranscriptEventActionApi.values().firstOrNull {
                it.value.toString().equals(rawValue.toString(), ignoreCase = true)
            }
            if (match != null) {
                return match
            }
            val fallback = TranscriptEventActionApi.UNKNOWN
            fallback.originalValue = rawValue
            GlobalLogger.debug("Unknown enum with value \"$rawValue\" explicitly mapped to fallback value")
            return fallback
        }
}
