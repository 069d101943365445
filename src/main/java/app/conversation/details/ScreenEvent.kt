/*
 * Defines the one-off events the conversation details screen can send, grouped into carousel,
 * bottom sheet, dialog, boolean switch and snackbar families. Every level is sealed, so a when
 * over ScreenEvent or over any one family can cover all cases without an else branch. Events reach
 * the screen through the view model's dispatchEvent.
 */
package app.conversation.details

import com.melvinia.compat.presentation.model.ConversationCarrousel
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase
import net.melvinia.android.R

sealed class ScreenEvent {

    sealed class CarrouselEvent : ScreenEvent() {
        data class CarrouselNeedsLoad(val conversationCarrousel: ConversationCarrousel) : CarrouselEvent()
        data object CarrouselNeedsRefresh : CarrouselEvent()
        data class CarrouselUpdatePresence(val conversationId: Long) : CarrouselEvent()
        data class CarrouselUpdateThread(
            val hiddenState: ToggleThreadHiddenUseCase.ToggleThreadHiddenResult.ToggledThreadHiddenState
        ) : CarrouselEvent()
    }

    sealed class SheetEvent : ScreenEvent() {
        data object ShowBottomSheet : SheetEvent()
        data object DismissBottomSheet : SheetEvent()
    }

    sealed class DialogEvent : ScreenEvent() {
        data object ShowThreadOptionsDialog : DialogEvent()
        data object ShowSnoozeDialog : DialogEvent()
        data object DismissDialog : DialogEvent()
    }

    /**
     * The subclasses are plain classes, not data classes, so two events with the same enabled
     * value are still unequal and print without that value.
     */
    sealed class BooleanEvent(
        val enabled: Boolean
    ) : ScreenEvent() {

        class BooleanEventPrimary(
            enabled: Boolean
        ) : BooleanEvent(enabled)

        class BooleanEventSecondary(
            enabled: Boolean
        ) : BooleanEvent(enabled)

        class BooleanEventTertiary(
            enabled: Boolean
        ) : BooleanEvent(enabled)
    }

    sealed class SnackbarEvent : ScreenEvent() {
        data object HideSnackbar : SnackbarEvent()
        /**
         * Defaults to the in-progress download text, so callers can send this event with no
         * argument.
         */
        data class SnackbarShowDownloadProgress(val resourceId: Int = R.string.attachment_download_notification_in_progress) : SnackbarEvent()
        data class SnackbarShowMessage(val message: String) : SnackbarEvent()
        data class SnackbarShowResourceId(val resourceId: Int) : SnackbarEvent()
    }
}
