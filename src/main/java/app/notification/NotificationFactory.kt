/*
 * Builds the Android notifications shown for incoming push bundles: a channel per mailbox, one
 * notification per message, and a group summary. The mailbox name ties them together, because it
 * is used as the channel id, the channel name and the group key. Every notification carries a
 * delete intent to NotificationDismissedReceiver with the group key and a flag: true when the
 * summary was dismissed, false for a single message. Tapping a message opens
 * DeepLinkLandingActivity. On Android O and later, createChannel must be registered for the
 * mailbox before posting, or posts to that channel id are not shown.
 */
package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.text.TextUtils
import net.melvinia.android.R
import net.melvinia.android.common.notifications.NotificationDismissedReceiver
import net.melvinia.android.domain.conversations.deeplink.view.DeepLinkLandingActivity
import net.melvinia.android.domain.conversations.details.model.NotificationBundle

object NotificationFactory {

    private const val KEY_BUNDLE_GROUP = "net.melvinia.android.KEY_BUNDLE_GROUP"
    private const val KEY_DISMISS_INTENT = "net.melvinia.android.KEY_DISMISS_INTENT"

    /**
     * FLAG_ONE_SHOT lets each PendingIntent fire once. FLAG_IMMUTABLE stops the receiving side
     * from changing its extras. Neither flag updates extras, so a lookup that matches an existing
     * PendingIntent (same request code and an equal Intent, ignoring extras) gets back the old
     * extras.
     */
    private val pendingIntentFlags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
    /**
     * Channel id and visible name are both the mailbox string. IMPORTANCE_HIGH lets posts appear
     * as heads-up notifications, and the user can change that later in settings.
     */
    fun createChannel(mailbox: String): NotificationChannel {
        return NotificationChannel(
            /* id = */ mailbox,
            /* name = */ mailbox,
            /* importance = */ NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = "Inbox updates"
        }
    }

    fun createNotification(
        context: Context,
        bundle: NotificationBundle,
        mailboxName: String
    ): Notification {
        return buildNotification(
            context = context,
            bundle = bundle,
            mailboxName = mailboxName
        )
    }

    private fun buildNotification(
        context: Context,
        bundle: NotificationBundle,
        mailboxName: String
    ): Notification {
        // The large icon depends on the bundle type, so mentions and other updates look different
        // in the shade.
        val bitmap = loadBitmap(context, bundle)

        // The channel id and the group key are both mailboxName, which matches the channel from
        // createChannel and the summary's group. setPriority only matters below Android O, where
        // channels do not exist. Auto-cancel removes the notification when it is tapped.
        val builder = NotificationCompat.Builder(context, mailboxName)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setSmallIcon(R.drawable.ic_hs_mark)
            .setLargeIcon(bitmap)
            .setContentTitle(mailboxName)
            .setContentText(bundle.message())
            .setGroup(mailboxName)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_HIGH)
            .setDeleteIntent(bundleDismissIntent(context, bundle, mailboxName))
            .setContentIntent(contentIntent(context, bundle))

        return builder.build()
    }

    /**
     * The group key here comes from bundle.mailboxName(), while buildNotification uses the
     * caller's mailboxName. The two must be equal for the summary to collect its messages. The
     * inbox style shows just this bundle's message as its single line.
     */
    fun createGroupSummaryNotification(context: Context, bundle: NotificationBundle): Notification {
        val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
        val mailboxName = bundle.mailboxName()

        val inbox = NotificationCompat.InboxStyle()
            .addLine(messageText(bundle))
            .setSummaryText(mailboxName)
            .setBigContentTitle("New updates")

        return NotificationCompat.Builder(context, mailboxName)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            .setContentTitle(fallbackTitle(mailboxName))
            .setContentText("New updates")
            .setSmallIcon(R.drawable.ic_hs_mark)
            .setLargeIcon(bitmap)
            .setStyle(inbox)
            .setGroup(mailboxName)
            .setGroupSummary(true)
            .setAutoCancel(true)
            .setChannelId(mailboxName)
            .setDeleteIntent(summaryDismissIntent(context, bundle, mailboxName))
            .build()
    }

    private fun messageText(bundle: NotificationBundle): String {
        return bundle.message()
    }

    private fun fallbackTitle(mailboxName: String?): String {
        // A null or blank mailbox name falls back to a fixed title, so the summary never shows an
        // empty title.
        return if (mailboxName == null || TextUtils.isBlank(mailboxName)) "Acme Desk" else mailboxName
    }

    private fun loadBitmap(context: Context, bundle: NotificationBundle): Bitmap {
        // Only the exact string "mention" selects the mention bitmap. Any other type, including a
        // differently cased one, gets the update bitmap.
        return if (bundle.type() == "mention") {
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_notification_mention)
        } else {
            BitmapFactory.decodeResource(context.resources, R.mipmap.ic_notification_update)
        }
    }

    /**
     * The request code is the bundle's notification id, so notifications with different ids get
     * separate PendingIntents instead of sharing one.
     */
    private fun contentIntent(context: Context, bundle: NotificationBundle): PendingIntent {
        return PendingIntent.getActivity(
            context,
            bundle.notificationId(),
            DeepLinkLandingActivity.createIntent(context, bundle),
            pendingIntentFlags
        )
    }

    private fun bundleDismissIntent(
        context: Context,
        bundle: NotificationBundle,
        mailboxName: String
    ): PendingIntent {
        // The Intent has no action, unlike the summary's Intent, so the two stay distinct
        // PendingIntents even when they share a notification id.
        return PendingIntent.getBroadcast(
            context,
            bundle.notificationId(),
            Intent(context, NotificationDismissedReceiver::class.java)
                .putExtra(KEY_BUNDLE_GROUP, mailboxName)
                .putExtra(KEY_DISMISS_INTENT, false),
            pendingIntentFlags
        )
    }

    /**
     * Setting the action makes this Intent differ from the per-message one under Intent equality.
     * Without it, the lookup could return the per-message PendingIntent with its false flag.
     */
    private fun summaryDismissIntent(
        context: Context,
        bundle: NotificationBundle,
        mailboxName: String
    ): PendingIntent {
        return PendingIntent.getBroadcast(
            context,
            bundle.notificationId(),
            Intent(context, NotificationDismissedReceiver::class.java)
                .putExtra(KEY_BUNDLE_GROUP, mailboxName)
                .setAction(KEY_DISMISS_INTENT)
                .putExtra(KEY_DISMISS_INTENT, true),
            pendingIntentFlags
        )
    }
}
