/*
 * Bundles the system notification flag, post-permission support and the previously stored
 * NotificationsState.
 */
package com.melvinia.domain.model.notification

data class NotificationsEnabledState(
    val areSystemNotificationsEnabled: Boolean,
    val isPostNotificationsPermissionSupported: Boolean,
    val previousValue: NotificationsState
)
