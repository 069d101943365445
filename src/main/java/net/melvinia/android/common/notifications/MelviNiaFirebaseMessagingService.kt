/*
 * Receives Firebase Cloud Messaging callbacks and forwards data payloads and refreshed tokens to
 * an injected push handler.
 */
package net.melvinia.android.common.notifications

import app.notification.PushHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import net.melvinia.android.common.MelviNiaApplication

class MelviNiaFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var pushNotificationDispatcher: PushHandler

    /**
     * Injection must come after super and before any callback, because the callbacks read the
     * lateinit handler.
     */
    override fun onCreate() {
        super.onCreate()
        (application as MelviNiaApplication).appComponent.injectFirebaseService(this@MelviNiaFirebaseMessagingService)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Messages with an empty data map never reach the handler.
        if (remoteMessage.data.isNotEmpty()) {
            pushNotificationDispatcher.onMessageReceived(remoteMessage.data)
        }
    }

    override fun onNewToken(token: String) {
        pushNotificationDispatcher.onNewToken(token)
    }
}
