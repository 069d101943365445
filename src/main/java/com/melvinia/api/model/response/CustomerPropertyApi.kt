/*
 * Holds one customer property decoded from JSON by a Moshi-generated adapter. The type stays as
 * its raw string and becomes a CustomerPropertyTypeApi only when read.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class CustomerPropertyApi(
        @Json(name = "type") val _typeValue: String,
        @Json(name = "slug") val slug: String,
        @Json(name = "name") val name: String,
        @Json(name = "value") val value: String?,
        @Json(name = "text") val text: String?,
        @Json(name = "source") val source: CustomerPropertySourceApi?,
        @Json(name = "lastUpdated") val lastUpdated: String?,
        @Json(name = "options") val options: List<CustomerPropertyOptionApi>?) {
    /**
     * Recomputed on each read: "Bool" yields BOOL, while "color" yields UNKNOWN with originalValue
     * set to "color" and a debug log line. A raw "unknown" matches UNKNOWN directly, with no log.
     */
    val type: CustomerPropertyTypeApi
        get() {
            val fallback = CustomerPropertyTypeApi.UNKNOWN
            // Case-insensitive match on the raw value; anything unmatched maps to the fallback and is logged
            CustomerPropertyTypeApi.values()
                    .firstOrNull { it.value.equals(_typeValue, ignoreCase = true) }
                    ?.let { return it }
            fallback.originalValue = _typeValue
            GlobalLogger.debug("Unknown enum with value \"$_typeValue\" explicitly mapped to fallback value ($fallback) for class ${CustomerPropertyTypeApi::class.java.simpleName}")
            return fallback
        }
}
