package platform

import android.app.Notification
import android.app.NotificationManager
import android.content.Context

/** The notifications this app shows now. */
internal class AndroidNotifications(private val context: Context) {
    fun findNotification(notificationId: Int): Notification? =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications
            .firstOrNull { it.id == notificationId }?.notification
}
