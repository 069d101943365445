/*
 * Holds one property decoded by Moshi from JSON, keeping the type as its raw string and resolving
 * it to PropertyTypeApi on each read of type.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
internal data class PropertyApi(
    @Json(name = "type") val _typeValue: String,
    @Json(name = "slug") val slug: String,
    @Json(name = "name") val name: String,
    @Json(name = "value") val value: String?,
    @Json(name = "text") val text: String?,
    @Json(name = "source") val source: PropertySourceApi?,
    @Json(name = "lastUpdated") val lastUpdated: String?,
    @Json(name = "options") val options: List<PropertyOptionApi>?
) {
    // Case-insensitive lookup by enum value; unmatched values fall back to UNKNOWN and are logged
    val type: PropertyTypeApi
        get() {
            val rawValue = _typeValue
            // Matching ignores case, so a raw "Date" resolves to DATE.
            val match = PropertyTypeApi.values().firstOrNull {
                it.value.toString().equals(rawValue, ignoreCase = true)
            }
            if (match != null) return match
            val fallback = PropertyTypeApi.UNKNOWN
            // UNKNOWN is one shared constant, so each unmatched read overwrites its originalValue
            // with the latest raw string.
            fallback.originalValue = rawValue
            GlobalLogger.debug("Unknown enum with value \"$rawValue\" explicitly mapped to fallback value")
            return fallback
        }
}
