/*
 * Holds one email address decoded from JSON, keeping its location raw and mapping it to
 * EmailLocationApi on each read.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class EmailApi(
        @Json(name = "id") val id: Long,
        @Json(name = "value") val value: String,
        @Json(name = "location") val _locationValue: String?,
        @Json(name = "default") val isDefault: Boolean
) {
    /**
     * A null location returns OTHER with no log, and "Work" yields WORK. "cottage" yields OTHER
     * with originalValue set to "cottage" and a debug log line.
     */
    val location: EmailLocationApi
        get() {
            val raw = _locationValue
            val fallback = EmailLocationApi.OTHER
            if (raw != null) {
                // Case-insensitive match on the raw value; anything unmatched maps to the fallback and is logged
                EmailLocationApi.values()
                        .firstOrNull { it.value.equals(raw, ignoreCase = true) }
                        ?.let { return it }
                fallback.originalValue = raw
                GlobalLogger.debug("Unknown enum with value \"$raw\" explicitly mapped to fallback value ($fallback) for class ${EmailLocationApi::class.java.simpleName}")
            }
            return fallback
        }
}
