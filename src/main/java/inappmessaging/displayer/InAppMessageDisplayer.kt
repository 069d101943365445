package inappmessaging.displayer

import app.analytics3.InAppMessageAnalytics
import app.coroutines.AppCoroutineScope
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.melvinia.presentation.features.inappmessaging.model.InAppMessage
import com.melvinia.presentation.features.inappmessaging.model.toInAppMessage
import image.ImageCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import com.google.firebase.inappmessaging.model.InAppMessage as FirebaseInAppMessage

/**
 * Shows in-app messaging campaigns in the app's own bottom sheet: it is the display component
 * that in-app messaging hands its messages to, and it reports impressions and dismissals back.
 */
class InAppMessageDisplayer(
    firebaseInAppMessaging: FirebaseInAppMessaging,
    private val analytics: InAppMessageAnalytics,
    private val imageCache: ImageCache,
    private val appCoroutineScope: AppCoroutineScope,
) : FirebaseInAppMessagingDisplay {

    private val events = MutableSharedFlow<InAppMessageEvent>()

    /**
     * The callbacks of the campaign message on screen; null for messages shown through display().
     */
    private var displayCallbacks: FirebaseInAppMessagingDisplayCallbacks? = null

    init {
        firebaseInAppMessaging.setMessageDisplayComponent(this)
    }

    fun events(): Flow<InAppMessageEvent> = events

    /**
     * Message types the sheet cannot show are left undisplayed.
     */
    override fun displayMessage(
        inAppMessage: FirebaseInAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks
    ) {
        val message = inAppMessage.toInAppMessage() ?: return
        displayCallbacks = callbacks
        show(message)
        callbacks.impressionDetected()
    }

    fun display(message: InAppMessage) {
        displayCallbacks = null
        show(message)
    }

    fun dispatch(action: InAppMessageAction.Dismiss) {
        val message = action.message
        when (action.actionType) {
            InAppMessageActionType.OUTSIDE_TOUCH -> {
                analytics.trackDismissed(
                    message.campaignId,
                    message.campaignName,
                    InAppMessageAnalytics.DismissType.OUTSIDE_TOUCH
                )
                displayCallbacks?.messageDismissed(InAppMessagingDismissType.CLICK)
            }

            InAppMessageActionType.ACKNOWLEDGE_BUTTON ->
                displayCallbacks?.messageDismissed(InAppMessagingDismissType.CLICK)
        }
        displayCallbacks = null
    }

    private fun show(message: InAppMessage) {
        // The image is fetched ahead, so the sheet shows it without waiting.
        message.imageUrl?.let(imageCache::precache)
        if (!message.wasImpressed) {
            analytics.trackImpression(message.campaignId, message.campaignName)
        }
        appCoroutineScope.launch {
            events.emit(InAppMessageEvent.ShowMessageEvent(message))
        }
    }
}
