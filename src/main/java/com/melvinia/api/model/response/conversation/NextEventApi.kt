/*
 * Describes a conversation's upcoming event from JSON: its time, the user it belongs to, and
 * whether a customer reply cancels it. Its raw type is converted to NextEventTypeApi by type on
 * every read.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class NextEventApi(
    @Json(name = "time") val time: String,
    @Json(name = "eventType") val _typeValue: String,
    @Json(name = "userId") val userId: Long,
    @Json(name = "cancelOnCustomerReply") val cancelOnCustomerReply: Boolean
) {
    // Case-insensitive match on the raw value; unknown values map to SNOOZE and are logged.
    val type: NextEventTypeApi
        get() {
            val rawValue = _typeValue
            val fallback = NextEventTypeApi.SNOOZE
            // The wire string for SEND_LATER is "scheduled", so "Scheduled" maps to SEND_LATER by
            // value, not by constant name.
            val match = NextEventTypeApi.values().firstOrNull {
                it.value.toString().equals(rawValue.toString(), ignoreCase = true)
            }
            if (match != null) {
                return match
            }
            // SNOOZE is shared, so this raw value stays visible on it to all later readers until
            // another unknown value replaces it.
            fallback.originalValue = rawValue
            val simpleName = NextEventTypeApi::class.java.simpleName
            GlobalLogger.debug(
                "Unknown enum with value \"" + rawValue + "\" explicitly mapped to fallback value (" + fallback +
                    ") for class " + simpleName
            )
            return fallback
        }
}
