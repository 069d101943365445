/*
 * Models a conversation's scheduled next event and turns its raw eventType string into a
 * NextEventTypeApi value each time type is read.
 */
package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.conversation.NextEventTypeApi
import app.logging.GlobalLogger
import com.google.gson.annotations.SerializedName

data class ApiNextEvent(
  @SerializedName("time") val time: String,
  @SerializedName("eventType") val eventType: String,
  @SerializedName("userId") val userId: Long,
  @SerializedName("cancelOnCustomerReply") val cancelOnCustomerReply: Boolean,
) {
  /**
   * Scans every constant, comparing its value to eventType while ignoring case; it never returns
   * null despite the nullable type.
   */
  val type: NextEventTypeApi?
    get() {
      // SNOOZE is a single shared enum constant, so its originalValue holds the most recent
      // unknown string.
      val fallback = NextEventTypeApi.SNOOZE
      for (value in NextEventTypeApi.values()) {
        if (value.value.equals(eventType, ignoreCase = true)) {
          return value
        }
      }
      // Unknown values fall back to SNOOZE, keeping the raw value
      fallback.originalValue = eventType
      GlobalLogger.debug(
        "Unknown enum with value \"" + eventType + "\" explicitly mapped to fallback value (" + fallback +
          ") for class " + NextEventTypeApi::class.java.simpleName,
      )
      return fallback
    }
}
