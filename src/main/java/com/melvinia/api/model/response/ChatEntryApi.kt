/*
 * Moshi response model for a chat entry. The getter resolves its raw "type" string to ChatTypeApi
 * each time type is read. Matching is case-insensitive, so "Skype" gives SKYPE. Null gives OTHER
 * without a warning. An unrecognized string also gives OTHER, but it stores the raw string in
 * originalValue and logs a warning.
 */
package com.melvinia.api.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class ChatEntryApi(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val _typeValue: String?,
    @Json(name = "value") val value: String
) {
    // Unknown or missing values fall back to OTHER, keeping the raw value
    val type: ChatTypeApi
        get() {
            val typeValue = _typeValue
            val fallback = ChatTypeApi.OTHER
            if (typeValue != null) {
                val match = ChatTypeApi.values().firstOrNull {
                    it.value.toString().equals(typeValue.toString(), ignoreCase = true)
                }
                if (match != null) {
                    return match
                }
                // originalValue is held on the single OTHER constant, which every entry shares.
                fallback.originalValue = typeValue
                val simpleName = ChatTypeApi::class.java.simpleName
                GlobalLogger.warn(
                    "Unknown enum with value \"$typeValue\" explicitly mapped to fallback value ($fallback) for class $simpleName"
                )
            }
            return fallback
        }
}
