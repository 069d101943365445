/*
 * Keeps the raw type and via strings from JSON and resolves them into enums on each getter call.
 * Each getter matches case-insensitively against every constant's value. When nothing matches, it
 * falls back to UNKNOWN, stores the raw string there and logs at debug level. An absent field also
 * yields UNKNOWN, but without logging.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class TicketSourceApi(
    @Json(name = "type") val _typeValue: String? = null,
    @Json(name = "via") val _viaValue: String? = null
) {
    fun getType(): TicketSourceTypeApi = _typeValue
        .let { value ->
            if (value != null) {
                // The first match in declaration order wins, so "web" resolves to WEB_APP rather
                // than COREAPI_UI, and "API" resolves to API.
                TicketSourceTypeApi.values().firstOrNull { enum ->
                    (enum.value ?: enum.name).toString().equals(value.toString(), true)
                }
            } else {
                null
            }
        }
        ?: TicketSourceTypeApi.UNKNOWN.apply {
            if (_typeValue != null) {
                // This writes to the single shared UNKNOWN constant, so every UNKNOWN reference
                // reports the most recent unmatched string.
                this.originalValue = _typeValue

                GlobalLogger.debug("Unknown enum with value \"$_typeValue\" explicitly mapped to fallback value ($this) for class ${TicketSourceTypeApi::class.java.simpleName}")
            }
        }

    fun getVia(): TicketSourceViaApi = _viaValue
        .let { value ->
            if (value != null) {
                TicketSourceViaApi.values().firstOrNull { enum ->
                    (enum.value ?: enum.name).toString().equals(value.toString(), true)
                }
            } else {
                null
            }
        }
        ?: TicketSourceViaApi.UNKNOWN.apply {
            if (_viaValue != null) {
                this.originalValue = _viaValue

                GlobalLogger.debug("Unknown enum with value \"$_viaValue\" explicitly mapped to fallback value ($this) for class ${TicketSourceViaApi::class.java.simpleName}")
            }
        }
}
