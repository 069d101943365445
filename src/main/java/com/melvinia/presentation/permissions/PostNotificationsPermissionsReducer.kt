package com.melvinia.presentation.permissions

import com.melvinia.common.mvi.MviReducer
import com.melvinia.domain.usecase.PermissionAction as DomainPermissionAction
import com.melvinia.domain.usecase.PermissionLevel
import com.melvinia.domain.usecase.PermissionToggleUseCase
import com.melvinia.domain.usecase.PermissionUpdateUseCase
import mvi.viewmodel.CoroutineConfig
import kotlinx.coroutines.launch

/**
 * Receives the outcomes of the post notification permission flow as [PermissionAction]s, updates the relevant use
 * cases and then sends a [PermissionEffect] back to the UI.
 */
internal class PostNotificationsPermissionsReducer(
    private val updatePermissionRationalPromptStats: PermissionUpdateUseCase,
    private val updatePermissionSystemDenyCount: PermissionToggleUseCase,
    override val reducerName: String,
    coroutineConfig: CoroutineConfig,
) : MviReducer<PermissionAction, PostNotificationsPermissionsState, PermissionEffect>(coroutineConfig) {

    override val initialState: PostNotificationsPermissionsState = PostNotificationsPermissionsState()

    /**
     * previousState is never read and the state never changes; every outcome reaches the UI only
     * as an effect.
     */
    override fun reduce(action: PermissionAction, previousState: PostNotificationsPermissionsState): Unit = when (action) {
        is PermissionAction.RationalePromptAction -> handleRationaleAction(action)
        is PermissionAction.SystemDenyAction -> handleSystemDenyAction(action)
    }

    /**
     * Each rationale answer maps to exactly one PermissionLevel, and this when must stay
     * exhaustive because its result is assigned.
     */
    private fun handleRationaleAction(action: PermissionAction.RationalePromptAction) {
        val permissionLevel = when (action) {
            PermissionAction.RationalePromptAction.RationalePositiveAction -> PermissionLevel.RationaleOptIn
            PermissionAction.RationalePromptAction.RationaleNegativeAction -> PermissionLevel.RationaleOptOut
            PermissionAction.RationalePromptAction.RationaleDismissedAction -> PermissionLevel.RationaleSkipped
        }

        // The effect is sent only after the stats update returns, so the UI hears back once the
        // answer is recorded.
        viewModelScope.launch {
            updatePermissionRationalPromptStats.updatePermission(permissionLevel)

            // If the permission was granted, then we need to show the system permission prompt.
            if (permissionLevel == PermissionLevel.RationaleOptIn) {
                sendEvent(PermissionEffect.EffectShowSettings)
            } else { // It's some other level, which means we should just dismiss as we won't then show the OS prompt.
                sendEvent(PermissionEffect.EffectDismissed)
            }
        }
    }

    /**
     * A recorded deny maps to EnablePermission and a dismissed deny to DisablePermission; both end
     * in the same dismiss effect.
     */
    private fun handleSystemDenyAction(action: PermissionAction.SystemDenyAction) {
        val denyAction = when (action) {
            PermissionAction.SystemDenyAction.SystemDenyRecordedAction -> DomainPermissionAction.EnablePermission
            PermissionAction.SystemDenyAction.SystemDenyDismissedAction -> DomainPermissionAction.DisablePermission
        }

        viewModelScope.launch {
            // Dismiss follows the update in the same coroutine, so it is never sent before the
            // deny action is applied.
            updatePermissionSystemDenyCount.applyAction(denyAction)
            sendEvent(PermissionEffect.EffectDismissed)
        }
    }
}
