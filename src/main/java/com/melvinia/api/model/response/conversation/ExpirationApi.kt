/*
 * Wraps a conversation's expiration status. It is read as a required raw string and converted to
 * ExpirationStatusApi on each read of status.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import app.logging.GlobalLogger

data class ExpirationApi(
    @Json(name = "status") val _status: String
) {
    // Case-insensitive match on the raw value; unknown values map to ACTIVE and are logged.
    val status: ExpirationStatusApi
        get() {
            val rawValue = _status
            val fallback = ExpirationStatusApi.ACTIVE
            // Since _status is non-null, every read runs the match; for example, "EXPIRED" gives
            // EXPIRED.
            val match = ExpirationStatusApi.values().firstOrNull {
                it.value.toString().equals(rawValue.toString(), ignoreCase = true)
            }
            if (match != null) {
                return match
            }
            // Writes the raw string into the shared ACTIVE constant. A matched "active" read later
            // does not reset it, so ACTIVE keeps reporting the last unknown string as its
            // originalValue.
            fallback.originalValue = rawValue
            val simpleName = ExpirationStatusApi::class.java.simpleName
            GlobalLogger.debug(
                "Unknown enum with value \"" + rawValue + "\" explicitly mapped to fallback value (" + fallback +
                    ") for class " + simpleName
            )
            return fallback
        }
}
