/*
 * Reacts to a system notification permission change by syncing stored permissions, then recording
 * an opt-in or opt-out analytics event.
 */
package com.melvinia.domain.usecase

import app.analytics3.NotificationsAnalytics
import app.keys.NotificationPermissionsRepository

class PermissionToggleUseCase(
    private val permissionsRepository: NotificationPermissionsRepository,
    private val permissionAnalytics: NotificationsAnalytics
) {
    suspend fun applyAction(action: PermissionAction) {
        // Runs for both actions and before tracking, so a sync that throws means no event is
        // recorded.
        permissionsRepository.syncPermissions()

        when (action) {
            PermissionAction.EnablePermission -> permissionAnalytics.trackSystemOptIn()
            PermissionAction.DisablePermission -> permissionAnalytics.trackSystemOptOut()
        }
    }
}
