package com.melvinia.presentation.permissions

import app.analytics3.NotificationsAnalytics
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.melvinia.domain.usecase.NotificationsEnabledUseCase
import com.melvinia.domain.usecase.NotificationsToggleResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Observes notification permissions enabled status and tracks analytics for opt in/out when a change is detected.
 * It's a lifecycle observer, so the status is checked each time the owner starts.
 *
 * @property coroutineScope CoroutineScope the status check is launched in
 * @property getNotificationsEnabledStatus UseCase to check if notifications are enabled
 * @property notificationPermissionAnalytics Analytics for tracking opt in/out
 */
internal class NotificationsEnabledChangedLifecycleObserver(
    private val coroutineScope: CoroutineScope,
    private val getNotificationsEnabledStatus: NotificationsEnabledUseCase,
    private val notificationPermissionAnalytics: NotificationsAnalytics,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        // The check runs in the injected scope, so it is not cancelled when the owner stops and
        // may finish after that.
        coroutineScope.launch {
            // Analytics fire only when the use case reports a change, so repeated starts with an
            // unchanged status track nothing.
            getNotificationsEnabledStatus.checkNotificationsEnabled().let { result ->
                if (result.hasChanged) {
                    handleStatus(status = result)
                }
            }
        }
    }

    private fun handleStatus(status: NotificationsToggleResult) {
        when (status) {
            is NotificationsToggleResult.Enabled -> notificationPermissionAnalytics.trackOsOptIn()
            is NotificationsToggleResult.Disabled -> notificationPermissionAnalytics.trackOsOptOut()
        }
    }
}
