/*
 * Reads and posts this app's notifications through the system NotificationManager, which is looked
 * up again on each call.
 */
package platform

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

/** The notifications this app shows now. */
internal class AndroidNotifications(private val context: Context) {
    /**
     * Only this app's notifications that are still on screen are searched; the first with a
     * matching id wins whatever its tag, and null means none is shown.
     */
    fun findNotification(notificationId: Int): Notification? =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications
            .firstOrNull { it.id == notificationId }?.notification

    fun pendingIntentFlags() = android.app.PendingIntent.FLAG_IMMUTABLE or android.app.PendingIntent.FLAG_UPDATE_CURRENT

    fun postNotification(notificationId: Int, notification: Notification) =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, notification)
}
