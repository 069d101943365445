package inappmessaging.displayer

import com.melvinia.presentation.features.inappmessaging.model.InAppMessage

/**
 * What the in-app message display shows next.
 */
sealed class InAppMessageEvent {
    data class ShowMessageEvent(val message: InAppMessage) : InAppMessageEvent()
}
