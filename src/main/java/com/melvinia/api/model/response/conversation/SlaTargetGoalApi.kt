/*
 * Decodes one SLA goal, keeping its type as a raw string and resolving it to SlaGoalTypeApi only
 * when type is read.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class SlaTargetGoalApi(
    @Json(name = "type") val _typeValue: String,
    @Json(name = "timeOfNextBreach") val timeOfNextBreach: String,
    @Json(name = "goalMetAt") val goalMetAt: String?
) {
    // Matches the raw value case-insensitively; unmatched values fall back to UNKNOWN, which keeps the raw value.
    val type: SlaGoalTypeApi
        get() {
            val typeValue = _typeValue
            val fallback = SlaGoalTypeApi.UNKNOWN
            // Compares against each constant's value ignoring case, so "First_Response_Time" still
            // resolves to FIRST_RESPONSE_TIME.
            val match = SlaGoalTypeApi.values().firstOrNull { it.value.equals(typeValue, ignoreCase = true) }
            if (match != null) {
                return match
            }
            // UNKNOWN is one shared constant, so this write replaces whatever raw string an
            // earlier unmatched read stored there.
            fallback.originalValue = typeValue
            GlobalLogger.debug(
                "Unknown enum with value \"$typeValue\" explicitly mapped to fallback value ($fallback) for class " +
                    SlaGoalTypeApi::class.java.simpleName
            )
            return fallback
        }
}
