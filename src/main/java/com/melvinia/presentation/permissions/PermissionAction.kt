package com.melvinia.presentation.permissions

/**
 * The possible outcomes from the push notification permissions flow, handled by
 * [PostNotificationsPermissionsReducer].
 * The [RationalePromptAction] is the user's answer to the rationale prompt.
 * The [SystemDenyAction] is the outcome of a system deny.
 */
internal sealed class PermissionAction {

    /**
     * The reducer maps each subtype in an exhaustive when, so a new one needs a matching branch
     * there.
     */
    internal sealed class RationalePromptAction: PermissionAction() {
        object RationalePositiveAction : RationalePromptAction()
        object RationaleNegativeAction : RationalePromptAction()
        object RationaleDismissedAction : RationalePromptAction()
    }

    /**
     * Both subtypes end in a dismiss effect.
     */
    internal sealed class SystemDenyAction: PermissionAction() {
        object SystemDenyRecordedAction : SystemDenyAction()
        object SystemDenyDismissedAction : SystemDenyAction()
    }
}
