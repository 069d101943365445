/*
 * Holds one conversation assignee as decoded by Moshi's generated adapter; the raw type string is
 * kept as read and is turned into an AssigneeTypeApi by the type getter each time it is read, not
 * at parse time.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class AssigneeApi(
    @Json(name = "id") val id: Long,
    @Json(name = "first") val firstName: String,
    @Json(name = "last") val lastName: String,
    @Json(name = "type") val _typeValue: String,
    @Json(name = "email") val email: String?,
    @Json(name = "photoUrl") val photoUrl: String?
) {
    // Unknown values map to UNASSIGNED, keeping the raw value as originalValue
    val type: AssigneeTypeApi
        get() {
            val rawValue = _typeValue
            val fallback = AssigneeTypeApi.UNASSIGNED
            // Compares ignoring case, so a raw "Team" resolves to TEAM.
            val match = AssigneeTypeApi.values().firstOrNull {
                it.value.toString().equals(rawValue.toString(), ignoreCase = true)
            }
            if (match != null) {
                return match
            }
            fallback.originalValue = rawValue
            val simpleName = AssigneeTypeApi::class.java.simpleName
            // Logged on every read with an unknown value, since the result is not cached.
            GlobalLogger.debug(
                "Unknown enum with value \"" + rawValue + "\" explicitly mapped to fallback value (" + fallback +
                    ") for class " + simpleName
            )
            return fallback
        }
}
