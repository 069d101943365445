package inappmessaging.displayer

import com.melvinia.presentation.features.inappmessaging.model.InAppMessage

/**
 * What the user did with a shown in-app message.
 */
sealed class InAppMessageAction {
    data class Dismiss(
        val message: InAppMessage,
        val actionType: InAppMessageActionType,
    ) : InAppMessageAction()
}

enum class InAppMessageActionType {
    OUTSIDE_TOUCH,
    ACKNOWLEDGE_BUTTON,
}
