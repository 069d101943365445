/*
 * Holds the values of a contact form and flattens them into a string-keyed map, leaving out blank
 * strings and empty lists. Custom fields become small id/value maps, and attachments are passed
 * through as a list of strings.
 */
package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable

@Serializable
internal data class BeaconContactForm(
    val name: String = "",
    val email: String = "",
    val subject: String = "",
    val text: String = "",
    val fields: List<BeaconCustomField> = emptyList(),
    val attachments: List<String> = emptyList(),
) {

    // Only non-empty values are included in the resulting map
    internal fun toMap(): Map<String, Any> = buildMap {
        if (name.isNotEmpty()) put("name", name)
        if (email.isNotEmpty()) put("email", email)
        if (subject.isNotEmpty()) put("subject", subject)
        if (text.isNotEmpty()) put("text", text)

        if (fields.isNotEmpty()) {
            put(
                "fields",
                fields.map {
                    // Each custom field becomes a two-entry map, so id 4 with value "red" gives
                    // {id=4, value=red}.
                    mapOf(
                        "id" to it.id,
                        "value" to it.value,
                    )
                }
            )
        }

        if (attachments.isNotEmpty()) put("attachments", attachments)
    }

    companion object {
        /**
         * This works out to 10 * 1024 * 1024 = 10,485,760 bytes.
         */
        const val MAX_ATTACHMENT_SIZE_BYTES = 10 * 1024 * 1024
        const val MAX_ATTACHMENTS = 3
    }

    @Serializable
    data class BeaconCustomField(
        val id: Int,
        val value: String,
    )
}
