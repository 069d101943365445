/*
 * Moshi model of one thread attachment, read from JSON with a generated adapter. The state getter
 * matches the raw state string against ThreadAttachmentStateApi each time it is read. Unknown
 * strings are written into the one shared VALID constant.
 */
package com.melvinia.api.model.response.conversation.thread

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class ThreadAttachmentApi(
    @Json(name = "id") val id: Long,
    @Json(name = "createdAt") val createdAt: String?,
    @Json(name = "mimeType") val mimeType: String?,
    @Json(name = "filename") val filename: String,
    @Json(name = "width") val width: Int?,
    @Json(name = "height") val height: Int?,
    @Json(name = "size") val size: Int,
    @Json(name = "state") val _state: String?,
    @Json(name = "hash") val hash: String?,
) {
    // Unknown or missing values fall back to VALID; unknown ones are kept as original value and logged.
    val state: ThreadAttachmentStateApi?
        get() {
            val value = _state
            val fallback = ThreadAttachmentStateApi.VALID
            if (value != null) {
                // The match ignores case, so "Virus" returns VIRUS, and the first match returns at
                // once.
                ThreadAttachmentStateApi.values()
                    .firstOrNull { entry -> entry.value.equals(value, ignoreCase = true) }
                    ?.let { return it }
            }
            // A null state reaches here too, but skips this block, so it returns VALID without
            // logging.
            if (value != null) {
                // Enum constants are single instances, so every holder of VALID sees this string
                // until another unknown value overwrites it.
                fallback.originalValue = value
                GlobalLogger.debug(
                    "Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class " +
                        ThreadAttachmentStateApi::class.java.simpleName,
                )
            }
            return fallback
        }
}
