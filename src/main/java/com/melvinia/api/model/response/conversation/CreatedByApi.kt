/*
 * Models a conversation's creator as Moshi reads it from JSON. The raw type string stays in
 * _typeValue and is converted to a CreatedByTypeApi on every read of type, never cached.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class CreatedByApi(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val _typeValue: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "first") val firstName: String?,
    @Json(name = "last") val lastName: String?,
    @Json(name = "photoUrl") val photoUrl: String?,
    @Json(name = "alias") val alias: String?,
    @Json(name = "displayName") val displayName: String?
) {
    // Case-insensitive match on the raw value; unknown values map to UNKNOWN and are logged.
    val type: CreatedByTypeApi
        get() {
            val rawValue = _typeValue
            val fallback = CreatedByTypeApi.UNKNOWN
            // A null type skips both matching and logging, so it returns UNKNOWN and leaves its
            // originalValue as it is.
            if (rawValue != null) {
                val match = CreatedByTypeApi.values().firstOrNull {
                    // Constants are checked in declaration order, so "Customer" and "CUSTOMER"
                    // both give CUSTOMER.
                    it.value.toString().equals(rawValue.toString(), ignoreCase = true)
                }
                if (match != null) {
                    return match
                }
                // UNKNOWN is one shared enum instance, so this stores the latest unrecognised raw
                // value for every reader. For example, "bot" stays there until another unknown
                // value replaces it.
                fallback.originalValue = rawValue
                val simpleName = CreatedByTypeApi::class.java.simpleName
                GlobalLogger.debug(
                    "Unknown enum with value \"" + rawValue + "\" explicitly mapped to fallback value (" + fallback +
                        ") for class " + simpleName
                )
            }
            return fallback
        }
}
