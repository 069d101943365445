package app.conversation.previews

import com.melvinia.presentation.hsds.components.toast.ToastVisuals

sealed class ScreenEffect {
    data object ShowBottomSheet : ScreenEffect()
    data object ShowSystemPermissionsDialog : ScreenEffect()
    data class ShowToast(val visuals: ToastVisuals) : ScreenEffect()
    data object RequestInAppReview : ScreenEffect()
    data object ForceRefresh : ScreenEffect()

    sealed class DialogEffect : ScreenEffect() {
        data object ShowSnoozeDialog : DialogEffect()
        data object DismissDialog : DialogEffect()
    }

    /**
     * Both subclasses carry the visibility; which one is emitted tells which bulk menu item it is
     * for.
     */
    sealed class MenuVisibility(val isVisible: Boolean) : ScreenEffect() {
        /**
         * Plain classes rather than data classes, so two instances never compare equal.
         */
        class BulkSnooze(isVisible: Boolean) : MenuVisibility(isVisible)
        class BulkWorkflows(isVisible: Boolean) : MenuVisibility(isVisible)
    }
}
