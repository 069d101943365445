/*
 * Holds a transcript agent decoded by Moshi, keeping the author type as its raw string and
 * resolving it to TranscriptAuthorTypeApi each time type is read.
 */
package com.melvinia.api.model.response.conversation.thread.transcript

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class TranscriptAgentApi(
    @Json(name = "id") val id: Long,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "initials") val initials: String,
    @Json(name = "fullName") val fullName: String,
    @Json(name = "type") val _typeValue: String,
    @Json(name = "email") val email: String?,
    @Json(name = "photo") val photo: String?
) {
    // Case-insensitive lookup by enum value; unmatched values fall back to UNKNOWN and are logged
    val type: TranscriptAuthorTypeApi
        get() {
            val rawValue = _typeValue
            // Each constant's value is turned into a string before the case-insensitive compare,
            // so non-string values are matched by their text form.
            val match = TranscriptAuthorTypeApi.values().firstOrNull {
                it.value.toString().equals(rawValue, ignoreCase = true)
            }
            // A matching constant returns here, so only unrecognized strings reach the
            // originalValue update and the log.
            if (match != null) return match
            val fallback = TranscriptAuthorTypeApi.UNKNOWN
            fallback.originalValue = rawValue
            GlobalLogger.debug("Unknown enum with value \"$rawValue\" explicitly mapped to fallback value")
            return fallback
        }
}
