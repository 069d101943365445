/*
 * Moshi model of one thread change with optional text and conversation changes. The type getter
 * resolves the raw type string on every read and falls back to NONE.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class ThreadChangeApi(
    @Json(name = "type") val _typeValue: String?,
    @Json(name = "text") val text: String?,
    @Json(name = "convo") val convo: ConversationChangesApi?,
) {
    // Unknown or missing values fall back to NONE; unknown ones are kept as original value and logged.
    val type: ThreadChangeTypeApi?
        get() {
            val value = _typeValue
            val fallback = ThreadChangeTypeApi.NONE
            if (value != null) {
                // The match ignores case, so "EDIT" and "edit" both return EDIT.
                ThreadChangeTypeApi.values()
                    .firstOrNull { entry -> entry.value.equals(value, ignoreCase = true) }
                    ?.let { return it }
            }
            // A null type skips this block and returns NONE with nothing logged.
            if (value != null) {
                // This writes into the single shared NONE constant, so later readers of
                // NONE.originalValue see this string.
                fallback.originalValue = value
                GlobalLogger.debug(
                    "Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class " +
                        ThreadChangeTypeApi::class.java.simpleName,
                )
            }
            return fallback
        }
}
