package com.melvinia.mobile.lib.app.domain.user.availability.model

/**
 * Represents a user's custom status message.
 */
data class UserCustomStatus(
    val text: String,
    val emoji: String? = null,
    val emojiName: String? = null,
)
