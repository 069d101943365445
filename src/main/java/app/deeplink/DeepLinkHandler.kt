package app.deeplink

import net.melvinia.android.domain.conversations.details.model.NotificationBundle

/**
 * Opens the conversation a push notification or a web link points at.
 */
interface DeepLinkHandler {
    fun handleNotification(notificationBundle: NotificationBundle)

    fun handleDeepLink(deepLink: String)
}
