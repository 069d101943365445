/*
 * Handles the user's answer to the permission rationale: it clears the stored rationale, then
 * records which of the three responses was given.
 */
package com.melvinia.domain.usecase

import app.analytics3.NotificationsAnalytics
import app.keys.NotificationPermissionsRepository

class PermissionUpdateUseCase(
    private val permissionsRepository: NotificationPermissionsRepository,
    private val permissionAnalytics: NotificationsAnalytics
) {
    suspend fun updatePermission(permissionLevel: PermissionLevel) {
        // Cleared for every level, including a skipped rationale, before any event is tracked; if
        // clearing throws, nothing is tracked.
        permissionsRepository.clearRationale()
        when (permissionLevel) {
            PermissionLevel.RationaleOptIn -> permissionAnalytics.trackRationaleOptIn()
            PermissionLevel.RationaleOptOut -> permissionAnalytics.trackRationaleOptOut()
            PermissionLevel.RationaleSkipped -> permissionAnalytics.trackRationaleSkipped()
        }
    }
}
