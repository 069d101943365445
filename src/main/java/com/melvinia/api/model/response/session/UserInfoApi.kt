/*
 * Moshi-generated model of a session user's profile. The raw timeFormat string is kept as-is, and
 * the timeFormat property resolves it to a TimeFormatApi each time it is read.
 */
package com.melvinia.api.model.response.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class UserInfoApi(
    @Json(name = "id") val id: Long,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "email") val email: String,
    @Json(name = "photoUrl") val photoUrl: String?,
    @Json(name = "autoBcc") val autoBcc: AutoBccApi?,
    @Json(name = "timezone") val timezone: String,
    @Json(name = "timeFormat") val _timeFormatValue: String,
    @Json(name = "beaconSignature") val beaconSignature: String?,
    @Json(name = "userPermissions") val userPermissions: Map<String, Boolean>?,
    @Json(name = "melvinia") val melvinia: MelviNiaApi
) {

    /**
     * Nothing is cached, so a raw value matching a constant's value, ignoring case, returns that
     * constant, and anything else yields FORMAT_12H.
     */
    val timeFormat: TimeFormatApi
        get() {
            val value = _timeFormatValue
            val fallback = TimeFormatApi.FORMAT_12H
            // Each constant's value is compared as text, and the first match returns from the
            // getter at once.
            TimeFormatApi.values()
                .firstOrNull { it.value.toString().equals(value, ignoreCase = true) }
                ?.let { return it }
            // Unmatched values fall back to the 12h format and keep the raw value
            fallback.originalValue = value
            // The debug log runs on every read of an unknown value.
            GlobalLogger.debug(
                "Unknown enum with value \"" + value + "\" explicitly mapped to fallback value (" + fallback +
                    ") for class " + TimeFormatApi::class.java.simpleName
            )
            return fallback
        }
}
