/*
 * Handles a broadcast that carries a bundle group key and a reset flag. It asks the injected
 * counter to decrement that group's count.
 */
package net.melvinia.android.common.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notification.NotificationGroupCounter
import javax.inject.Inject
import net.melvinia.android.common.MelviNiaApplication

class NotificationDismissedReceiver : BroadcastReceiver() {

    companion object

    @Inject
    lateinit var notificationsStateProvider: NotificationGroupCounter

    override fun onReceive(context: Context, intent: Intent) {
        val app = context.applicationContext as MelviNiaApplication
        // Injection runs on every broadcast, before the field below is read.
        app.appComponent.injectNotificationDismissedReceiver(this)

        val needToResetCount =
            intent.getBooleanExtra("net.melvinia.android.KEY_DISMISS_INTENT", false)
        // A missing group key becomes empty and skips the decrement. A missing flag means false.
        val bundleKey = intent.getStringExtra("net.melvinia.android.KEY_BUNDLE_GROUP") ?: ""

        if (bundleKey.isNotEmpty()) {
            notificationsStateProvider.decrement(needToResetCount, bundleGroup = bundleKey)
        }
    }
}
