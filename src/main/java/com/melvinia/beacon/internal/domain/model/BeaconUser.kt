package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable

/**
 * Represents a user for Beacon identification.
 *
 * @property email The user's email address (required).
 * @property name The user's display name.
 * @property company The user's company name.
 * @property jobTitle The user's job title.
 * @property avatar The user's avatar.
 * @property signature The user's signature.
 * @property customerProperties Custom properties to attach to the customer.
 */
@Serializable
data class BeaconUser(
    val email: String,
    val name: String? = null,
    val company: String? = null,
    val jobTitle: String? = null,
    val avatar: String? = null,
    val signature: String? = null,
    val customerProperties: Map<String, String> = emptyMap(),
) {
    /**
     * Null fields are left out, never stored as null values.
     */
    internal fun toMap(): Map<String, Any> = buildMap {
        put("email", email)
        name?.let { put("name", it) }
        company?.let { put("company", it) }
        jobTitle?.let { put("jobTitle", it) }
        avatar?.let { put("avatar", it) }
        signature?.let { put("signature", it) }
        // Custom properties go in last, so a key like "email" or "name" replaces the built-in
        // value; mapOf("name" to "x") yields name "x".
        putAll(customerProperties)
    }
}
