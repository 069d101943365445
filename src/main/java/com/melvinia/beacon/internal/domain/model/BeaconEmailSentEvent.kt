/*
 * Decodes an email-sent event from a JSON string, ignoring extra keys and returning null instead
 * of throwing when decoding fails.
 */
package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
internal data class BeaconEmailSentEvent(
    val conversationId: Long,
    val email: String,
    val name: String,
) {

    companion object {

        private val json = Json { ignoreUnknownKeys = true }

        internal fun fromJson(jsonString: String): BeaconEmailSentEvent? {
            return try {
                json.decodeFromString<BeaconEmailSentEvent>(jsonString)
            } catch (e: Exception) {
                null
            }
        }
    }
}
