package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class BeaconChatStartedEvent(
  @SerialName("chatId")
  val chatId: String,
  @SerialName("name")
  val name: String,
  @SerialName("email")
  val email: String,
  @SerialName("subject")
  val subject: String,
) {

  companion object {
    // Configure JSON parser to be lenient about unknown fields.
    private val json = Json {
      ignoreUnknownKeys = true
    }

    /**
     * Parses a JSON string into a BeaconChatStartedEvent.
     *
     * @param jsonString The JSON string to parse
     * @return A BeaconChatStartedEvent if parsing succeeds, null otherwise
     */
    internal fun fromJson(jsonString: String): BeaconChatStartedEvent? {
      return try {
        // No field has a default, so all four must appear in the input or decoding throws.
        val event = json.decodeFromString<BeaconChatStartedEvent>(jsonString)
        // Validate that we have at least a valid chatId.
        if (event.chatId.isNotBlank()) {
          event
        } else {
          null
        }
      } catch (e: Exception) {
        // Malformed JSON, a missing field or a wrong type all land here, so callers get null
        // instead of an exception.
        null
      }
    }
  }
}
