/*
 * Moshi-generated customer summary that derives two values once, at construction, from the parsed
 * fields. The photo type enum is resolved case-insensitively from the raw string, and the display
 * name is picked from two optional name fields.
 */
package com.melvinia.api.model.response.customer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class CustomerSummaryApi(

    @Json(name = "customerId")
    val customerId: Long,

    @Json(name = "customerName")
    val _customerName: String? = null,

    @Json(name = "name")
    val _name: String? = null,

    @Json(name = "emailId")
    val emailId: Long,

    @Json(name = "email")
    val email: String,

    @Json(name = "photoType")
    val _photoTypeValue: String? = null,

    @Json(name = "thumbnailURL")
    val photoUrl: String? = null,
) {

    // Matches the raw value case-insensitively; unknown values fall back to UNKNOWN and are logged.
    val photoType: PhotoTypeApi = _photoTypeValue
        ?.let { raw -> PhotoTypeApi.values().firstOrNull { it.value.equals(raw, ignoreCase = true) } }
        ?: PhotoTypeApi.UNKNOWN.also { fallback ->
            if (_photoTypeValue != null) {
                // originalValue is a var on the shared UNKNOWN constant, so each unmatched value
                // overwrites it for every holder of UNKNOWN; a null raw value leaves it untouched.
                fallback.originalValue = _photoTypeValue
                GlobalLogger.debug(
                    "Unknown enum with value \"" + _photoTypeValue + "\" explicitly mapped to fallback value (" +
                        fallback + ") for class " + PhotoTypeApi::class.java.simpleName
                )
            }
        }

    /**
     * Prefers customerName, then name, and yields an empty string when both are null; e.g.
     * customerName null and name "Ann" gives "Ann".
     */
    val fullName = _customerName ?: _name ?: ""
}
