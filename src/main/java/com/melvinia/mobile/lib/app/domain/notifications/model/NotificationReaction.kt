/*
 * Holds one reaction on a notification as its emoji string.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

data class NotificationReaction(
    val emoji: String,
)
