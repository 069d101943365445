/*
 * Decides whether the notification-permission prompt may be shown by reading the first value of
 * two repository flows. The result is Shown only when all of these hold: system notifications are
 * off, the post-notifications permission is supported, the system denial count is below 2, and the
 * rationale has been shown fewer than 3 times. The injected back-off period must also have passed
 * since the rationale was last shown. Otherwise the result is Hidden.
 */
package com.melvinia.domain.usecase

import kotlinx.coroutines.flow.first
import app.keys.NotificationPermissionsRepository
import app.time.ClockSource
import app.time.fromEpochSeconds
import java.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes
import kotlin.time.toJavaDuration

class NotificationPermissionUseCase(
    private val permissionsRepository: NotificationPermissionsRepository,
    private val timeProvider: ClockSource,
    private val backOffPeriod: java.time.Duration,
) {
    companion object {
        /**
         * These are preset values for the backOffPeriod constructor argument, since the class
         * itself reads only backOffPeriod.
         */
        val longBackOffPeriod = 90.days.toJavaDuration()
        val shortBackOffPeriod = 5.minutes.toJavaDuration()
    }

    /**
     * Returns true if we can present the prompt to request notification permissions.
     */
    private suspend fun canRequestNotificationPermission(): Boolean {
        val permissionState = permissionsRepository.observeNotificationsEnabledState().first()

        if (
            permissionState.areSystemNotificationsEnabled ||
            !permissionState.isPostNotificationsPermissionSupported
        ) {
            // System notifications are enabled or not supported, return early.
            return false
        }

        return true
    }

    /**
     * Returns true if we can show the prompt to request notification permission.
     */
    private suspend fun isPromptAllowed(): Boolean {
        val promptStats = permissionsRepository.observePostNotificationStats().first()

        // Because || short-circuits, the back-off time is checked only when both counts are under
        // their limits.
        if (
            promptStats.systemDenyCount >= 2 ||
            promptStats.rationaleStats.shownCount >= 3 ||
            !isBackOffExpired(promptStats.rationaleStats.lastShown)
        ) {
            return false
        }

        return true
    }

    private fun isBackOffExpired(lastShown: Long): Boolean {
        // A lastShown of 0 counts as never shown. Otherwise the check is strict: with lastShown
        // 1000 seconds and a 5-minute period, now 1300 gives false and 1301 gives true.
        if (lastShown == 0L) return true
        return timeProvider.nowInSeconds()
            .fromEpochSeconds()
            .isAfter(lastShown.fromEpochSeconds().plus(backOffPeriod))
    }

    suspend fun shouldShowNotificationPrompt(): PromptResult {
        // Permission state is checked first, so prompt stats are read only when the permission
        // could be requested.
        if (!canRequestNotificationPermission()) {
            return PromptResult.Hidden
        }

        return if (isPromptAllowed()) PromptResult.Shown else PromptResult.Hidden
    }
}
