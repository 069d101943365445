/*
 * Moshi-generated social profile link whose type is derived from the required raw type string.
 * Unlike CustomerSummaryApi.photoType, the type getter rescans SocialProfileTypeApi on every read.
 * An unknown value therefore logs again and rewrites OTHER.originalValue each time.
 */
package com.melvinia.api.model.response.customer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class SocialProfileApi(

    @Json(name = "id")
    val id: Long,

    @Json(name = "type")
    val _typeValue: String,

    @Json(name = "url")
    val url: String,
) {
    // Resolved on each access; unknown values fall back to OTHER and are logged.
    val type: SocialProfileTypeApi
        get() = SocialProfileTypeApi.values().firstOrNull { it.value.equals(_typeValue, ignoreCase = true) }
            ?: SocialProfileTypeApi.OTHER.also { fallback ->
                fallback.originalValue = _typeValue
                // Matching ignores case, so "Twitter" resolves to TWITTER without reaching this
                // log.
                GlobalLogger.debug(
                    "Unknown enum with value \"" + _typeValue + "\" explicitly mapped to fallback value (" +
                        fallback + ") for class " + SocialProfileTypeApi::class.java.simpleName
                )
            }
}
