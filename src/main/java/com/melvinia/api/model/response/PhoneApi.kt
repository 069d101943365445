/*
 * Holds one phone number decoded from JSON, keeping its location raw and resolving it to
 * PhoneLocationApi on each read.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class PhoneApi(
        @Json(name = "id") val id: Long,
        @Json(name = "location") val _locationValue: String?,
        @Json(name = "value") val value: String
) {
    /**
     * Null gives OTHER with no log, and "MOBILE" gives MOBILE through a case-insensitive match.
     * "pager" gives OTHER, stores "pager" in its originalValue and logs at debug level.
     */
    val location: PhoneLocationApi
        get() {
            val raw = _locationValue
            val fallback = PhoneLocationApi.OTHER
            if (raw != null) {
                // Case-insensitive match on the raw value; anything unmatched maps to the fallback and is logged
                PhoneLocationApi.values()
                        .firstOrNull { it.value.equals(raw, ignoreCase = true) }
                        ?.let { return it }
                fallback.originalValue = raw
                GlobalLogger.debug("Unknown enum with value \"$raw\" explicitly mapped to fallback value ($fallback) for class ${PhoneLocationApi::class.java.simpleName}")
            }
            return fallback
        }
}
