/*
 * Posts a notification for each bundle, grouped by mailbox name. showNotification makes sure a
 * channel exists, posts the notification tagged with the mailbox name, increments that mailbox's
 * counter and then tries the group summary. The summary is posted only when the counter's
 * hasMultiple holds for that mailbox. cancelAllNotifications removes everything this app posted
 * and clears the counter, so counting starts over.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.logging.GlobalLogger
import net.melvinia.android.domain.conversations.details.model.NotificationBundle

class PushNotificationDisplayer(
    private val context: Context,
    private val provider: NotificationGroupCounter
) {

    companion object

    private fun ensureChannelExists(name: String) {
        val areChannelNamesEqual = { it: NotificationChannel -> it.id == name }

        // The channel list is read on every call, and a channel is created only when no existing
        // channel id equals the name.
        if (notificationManager.notificationChannels.none(areChannelNamesEqual)) {
            notificationManager.createNotificationChannel(NotificationFactory.createChannel(name))
        }
    }

    private fun getNotificationManager(): NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @get:JvmName("notificationManagerValue")
    private val notificationManager: NotificationManager
        get() = getNotificationManager()
    private val notificationManagerCompat: NotificationManagerCompat
        get() = NotificationManagerCompat.from(context)

    private fun showSummaryNotification(bundle: NotificationBundle) {
        val mailboxName = bundle.mailboxName()
        // The summary uses the mailbox id as its notification id with no tag, so a later summary
        // for the same mailbox replaces the earlier one.
        val mailboxId = bundle.mailboxId().toInt()

        if (provider.hasMultiple(mailboxName)) {
            val notification = NotificationFactory.createGroupSummaryNotification(context, bundle)
            notificationManagerCompat.notify(mailboxId, notification)
        } else {
            GlobalLogger.debug("Summary notification not displayed")
        }
    }

    fun cancelAllNotifications() {
        notificationManagerCompat.cancelAll()
        provider.clear()
    }

    fun showNotification(bundle: NotificationBundle) {
        val mailboxName = bundle.mailboxName()
        // An empty mailbox name selects the "Inbox" channel, but the tag and counter below still
        // use the raw, possibly empty, name.
        val channelName = if (mailboxName.isEmpty()) "Inbox" else mailboxName
        ensureChannelExists(channelName)

        val notification = NotificationFactory.createNotification(context, bundle, mailboxName)
        // Tag and id together identify the notification, so equal ids under different mailboxes
        // don't replace each other. The increment comes before the summary check so the check sees
        // this notification.
        notificationManagerCompat.notify(mailboxName, bundle.notificationId(), notification)
        provider.increment(mailboxName)
        showSummaryNotification(bundle)
    }
}
