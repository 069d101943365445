/*
 * Moshi decodes a thread action with every field nullable, and the raw type string is resolved
 * into ThreadActionTypeApi on each read of type.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class ThreadActionApi(
    @Json(name = "id") val id: Long?,
    @Json(name = "userId") val userId: Long?,
    @Json(name = "workflowId") val workflowId: Long?,
    @Json(name = "mailboxId") val mailboxId: Long?,
    @Json(name = "originalConversationId") val originalConversationId: Long?,
    @Json(name = "type") val _typeValue: String?,
    @Json(name = "text") val text: String?
) {

    /**
     * Recomputed on every access; matching ignores case, so "MERGED" and "merged" both give
     * MERGED.
     */
    val type: ThreadActionTypeApi
        get() {
            val typeValue = _typeValue
            val fallback = ThreadActionTypeApi.DEFAULT
            // A null type skips matching and logging and returns DEFAULT directly.
            if (typeValue != null) {
                ThreadActionTypeApi.values().firstOrNull {
                    it.value.equals(typeValue, ignoreCase = true)
                }?.let { return it }
                // Unmatched values fall back to DEFAULT, remembering the raw value
                fallback.originalValue = typeValue
                // Runs on every read of type with an unmatched value, since the result is never
                // cached.
                GlobalLogger.debug(
                    "Unknown enum with value \"" + typeValue + "\" explicitly mapped to fallback value (" + fallback +
                        ") for class " + ThreadActionTypeApi::class.java.simpleName
                )
            }
            return fallback
        }
}
