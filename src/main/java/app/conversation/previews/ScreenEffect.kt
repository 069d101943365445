package app.conversation.previews

import com.melvinia.presentation.hsds.components.toast.ToastVisuals

internal sealed class ScreenEffect {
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
     * Both subclasses carry the flag value; which one is emitted tells whether it was set or
     * cleared.
     */
    sealed class FlagEffect(val enabled: Boolean) : ScreenEffect() {
        /**
         * Plain classes rather than data classes, so two instances never compare equal.
         */
        class FlagSet(enabled: Boolean) : FlagEffect(enabled)
        class FlagCleared(enabled: Boolean) : FlagEffect(enabled)
    }
}
