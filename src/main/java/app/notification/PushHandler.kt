/*
 * Routes incoming push message data and new push tokens. onMessageReceived drops a message if the
 * session is logged out, then if notifications are off, checked in that order. Otherwise it hands
 * the message to the beacon helper or to the payload parser and displayer. onNewToken forwards
 * each token to both the registration delegate and the beacon helper.
 */
package app.notification

import android.content.Context
import app.beacon.BeaconHelper
import app.logging.GlobalLogger
import app.session4.SessionInfoProvider
import com.melvinia.domain.usecase.NotificationsEnabledUseCase
import com.melvinia.domain.usecase.NotificationsToggleResult
import kotlinx.coroutines.runBlocking

class PushHandler(
    private val context: Context,
    private val pushNotificationDisplayer: PushNotificationDisplayer,
    private val registrationDelegate: PushRegistrationDelegate,
    private val beaconDelegate: BeaconHelper,
    private val infoProvider: SessionInfoProvider,
    private val pushMessagePayloadParser: NotificationPayloadParser,
    private val getNotificationsEnabledStatus: NotificationsEnabledUseCase
) {

    /**
     * runBlocking blocks the calling thread until the suspending check returns, and any result
     * other than Enabled counts as disabled.
     */
    private fun isNotificationsEnabled(): Boolean =
        runBlocking { getNotificationsEnabledStatus.checkNotificationsEnabled() is NotificationsToggleResult.Enabled }

    private fun isUserLoggedIn(): Boolean = !infoProvider.getSessionKey().isLoggedOut()

    private fun handleBeaconPush(remoteMessageData: Map<String, String>) {
        beaconDelegate.showNotification(context, remoteMessageData)
    }

    private fun handleMelviNiaPush(remoteMessageData: Map<String, String>) {
        // A null parse result means no notification is shown.
        pushMessagePayloadParser.parse(remoteMessageData)?.let { bundle ->
            pushNotificationDisplayer.showNotification(bundle)
        }
    }

    fun onMessageReceived(remoteMessageData: Map<String, String>) {
        val isaBeacon = beaconDelegate.isBeaconNotification(remoteMessageData)
        // This label only feeds the debug logs below and does not affect routing.
        val source = if (isaBeacon) "Beacon" else "Help Scout"

        when {
            !isUserLoggedIn() -> GlobalLogger.debug("$source push ignored because user is logged out.")
            !isNotificationsEnabled() -> GlobalLogger.debug("$source push ignored because notifications are disabled")
            isaBeacon -> handleBeaconPush(remoteMessageData)
            else -> handleMelviNiaPush(remoteMessageData)
        }
    }

    fun onNewToken(token: String) {
        registrationDelegate.registerPushToken(token)
        beaconDelegate.setPushToken(token)
    }
}
