package com.melvinia.domain.usecase

import app.keys.NotificationPermissionsRepository
import com.melvinia.domain.model.notification.NotificationsEnabledState
import com.melvinia.domain.model.notification.NotificationsState
import kotlinx.coroutines.flow.first

class NotificationsEnabledUseCase(
    private val permissionsRepository: NotificationPermissionsRepository
) {

    /**
     * True when nothing was stored yet, or when the stored value (ENABLED counts as true) differs
     * from the current system setting.
     */
    private fun hasPreferenceChanged(state: NotificationsEnabledState): Boolean {
        val areSystemNotificationsEnabled = state.areSystemNotificationsEnabled
        val wasNotificationsPermissionPreviouslyDenied = state.previousValue == NotificationsState.ENABLED

        // If the previous value was not set, we should set to the current system notifications enabled value
        // If enabled has changed since the last notifications permission check, the value should be updated
        return ((state.previousValue == NotificationsState.NOT_SET) || areSystemNotificationsEnabled != wasNotificationsPermissionPreviouslyDenied)
    }

    private suspend fun saveSystemNotificationsEnabled(hasChanged: Boolean) {
        permissionsRepository.setNotificationsEnabled(hasChanged)
    }

    suspend fun checkNotificationsEnabled(): NotificationsToggleResult {
        // first() takes the current state only, not later updates.
        val state = permissionsRepository.observeNotificationsEnabledState().first()
        val areSystemNotificationsEnabled = state.areSystemNotificationsEnabled
        val hasChanged = hasPreferenceChanged(state)

        // The stored value is rewritten only when it is unset or differs, so it then matches the
        // system setting.
        if (hasChanged) {
            saveSystemNotificationsEnabled(areSystemNotificationsEnabled)
        }

        return if (areSystemNotificationsEnabled) {
            NotificationsToggleResult.Enabled(hasChanged)
        } else {
            NotificationsToggleResult.Disabled(hasChanged)
        }
    }
}
