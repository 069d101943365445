/*
 * Read and unread notification totals, both defaulting to zero when omitted.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

data class NotificationCounts(
    val read: NotificationCount = 0,
    val unread: NotificationCount = 0,
)
