/*
 * Models one transcript timeline entry parsed by Moshi from JSON, keeping the type as a raw string
 * and resolving it to TranscriptTimelineTypeApi anew on each read of type.
 */
package com.melvinia.api.model.response.conversation.thread.transcript

import com.melvinia.api.model.util.EnumApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class TranscriptTimelineApi(
  @Json(name = "type") val _typeValue: String,
  @Json(name = "url") val url: String,
  @Json(name = "name") val name: String?,
  @Json(name = "title") val title: String,
  @Json(name = "timestamp") val timestamp: String
) {
  // Case-insensitive lookup by API value; unmatched values fall back to UNKNOWN and keep the raw value
  val type: TranscriptTimelineTypeApi
    get() {
      val raw = _typeValue
      // For example, the raw value "Page-Viewed" matches PAGE_VIEWED because the comparison
      // ignores case.
      val match = TranscriptTimelineTypeApi.values().firstOrNull { entry ->
        (if (entry is EnumApi<*>) entry.value else entry.name).toString().equals(raw, ignoreCase = true)
      }
      if (match != null) return match
      val fallback = TranscriptTimelineTypeApi.UNKNOWN
      // The raw value is written onto the one shared UNKNOWN constant, so it holds the most recent
      // unmatched value.
      fallback.originalValue = raw
      GlobalLogger.debug("Unknown enum with value \"$raw\" explicitly mapped to fallback value")
      return fallback
    }
}
