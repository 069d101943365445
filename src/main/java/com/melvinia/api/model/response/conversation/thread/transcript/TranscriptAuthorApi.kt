/*
 * Holds the author of a transcript event and keeps its type as the raw JSON string, which the type
 * property resolves to TranscriptAuthorTypeApi again on every read, with no caching.
 */
package com.melvinia.api.model.response.conversation.thread.transcript

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class TranscriptAuthorApi(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val _typeValue: String,
    @Json(name = "fullName") val fullName: String?
) {

    // Matches the raw value case-insensitively; unmatched values fall back to UNKNOWN, keeping the raw value
    val type: TranscriptAuthorTypeApi
        get() {
            val rawValue = _typeValue
            // Raw "Customer" matches CUSTOMER; raw "unknown" matches UNKNOWN here and leaves its
            // originalValue as it was.
            val match = TranscriptAuthorTypeApi.values().firstOrNull {
                it.value.toString().equals(rawValue.toString(), ignoreCase = true)
            }
            if (match != null) {
                return match
            }
            val fallback = TranscriptAuthorTypeApi.UNKNOWN
            // UNKNOWN is one shared constant, so this value is seen by every caller and holds the
            // latest unmatched string read.
            fallback.originalValue = rawValue
            GlobalLogger.debug("Unknown enum with value \"$rawValue\" explicitly mapped to fallback value")
            return fallback
        }
}
