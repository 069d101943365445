/*
 * Moshi model of a notification user's entity, with every field nullable, whose type is worked out
 * from the raw string on each read. Null gives UNKNOWN. Otherwise a case-insensitive match wins,
 * so "Customer" gives CUSTOMER, while unmatched text is logged and gives UNKNOWN.
 */
package com.melvinia.api.model.response.notifications

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.GlobalLogger

@JsonClass(generateAdapter = true)
data class NotificationUserEntityApi(
  @Json(name = "id") val id: Long?,
  @Json(name = "type") val _typeValue: String?,
  @Json(name = "initials") val initials: String?,
  @Json(name = "photoUrl") val photoUrl: String?
) {
  val type: NotificationUserTypeApi
    get() {
      val value = _typeValue
      val api = NotificationUserTypeApi.UNKNOWN
      if (value != null) {
        val match = NotificationUserTypeApi.values().firstOrNull {
          it.value.toString().equals(value.toString(), ignoreCase = true)
        }
        if (match != null) {
          return match
        }
        // Unmatched values fall back, keeping the raw value on the fallback entry
        api.originalValue = value
        // UNKNOWN is one shared enum instance, so the raw value set just above stays visible to
        // every later reader of it.
        GlobalLogger.debug(
          "Unknown enum with value \"$value\" explicitly mapped to fallback value ($api) for class ${NotificationUserTypeApi::class.java.simpleName}"
        )
      }
      return api
    }
}
