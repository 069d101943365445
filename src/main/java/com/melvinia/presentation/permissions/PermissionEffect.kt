package com.melvinia.presentation.permissions

/**
 * There are two possible effects returned to the UI within the application when dealing with post notification
 * permissions.
 *
 * The [EffectShowSettings] is fired when the rationale prompt has ended in a positive answer. This will NOT
 * fire a [EffectDismissed] effect.
 *
 * The [EffectDismissed] is fired on all other rationale prompt answers and after a system deny has been handled.
 */
internal sealed class PermissionEffect {
    /**
     * Sent after every rationale answer except positive, and after each handled system deny.
     */
    object EffectDismissed : PermissionEffect()
    object EffectShowSettings : PermissionEffect()
}
