/*
 * Builds, posts and updates messaging notifications whose inline reply is sent to a caller-given
 * broadcast intent. A caller gets a builder from createBuilder and a sender from createPerson or
 * defaultPerson. It then calls postReply for a new conversation, or postNotification to append to
 * one already shown. postNotification returns false when the shown notification has no messaging
 * style, and the caller then falls back to postReply. Every post goes through notify, so reposting
 * under the same id replaces the shown notification.
 */
package notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import com.melvinia.beacon.ui.R

/**
 * Builds and posts the support SDK's messaging notifications: a conversation of messages with an inline reply that
 * is handed to the given broadcast intent under [KEY_REPLY].
 */
internal class NotificationHelper(private val context: Context) {

    /**
     * The content intent's request code is the hash code of the extras as sorted "key=value"
     * strings. Intents with different extras therefore get separate PendingIntents instead of
     * overwriting each other's extras through FLAG_UPDATE_CURRENT. With no extras, the list is
     * null and its hash code is 0.
     */
    fun createBuilder(destination: Intent, channelId: String): NotificationCompat.Builder =
        NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.hs_beacon_ic_notification)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(context, destination.extras?.let { extras -> extras.keySet().sorted().map { "$it=${extras.get(it)}" } }.hashCode(), destination, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )

    /**
     * The agent's photo URL is stored as the person's URI; a null URL leaves it unset.
     */
    fun createPerson(context: Context, agentName: String, agentPhotoUrl: String?): Person =
        Person.Builder().setName(agentName).setUri(agentPhotoUrl).build()

    /** The device's user, who writes the inline replies. */
    fun defaultPerson(): Person = Person.Builder().setName(context.getString(R.string.hs_beacon_notification_you)).build()

    /** Posts a new conversation of one message, with its reply action. */
    fun postReply(
        notificationId: Int,
        builder: NotificationCompat.Builder,
        title: String,
        message: String,
        person: Person,
        replyIntent: Intent
    ) {
        // The style's user is the device's user, so replies added later appear as their own
        // messages; the incoming message is stamped with the current time.
        val style = NotificationCompat.MessagingStyle(defaultPerson()).setConversationTitle(title)
            .addMessage(message, System.currentTimeMillis(), person)
        // Each post rebuilds the reply action, so the broadcast intent always matches the current
        // conversation.
        notify(notificationId, builder.setStyle(style).setContentTitle(title).setContentText(message)
            .addAction(replyAction(notificationId, replyIntent)).build())
    }

    /**
     * Adds the message to the conversation the shown notification holds; false when it holds none, so that the
     * caller posts a new one.
     */
    fun postNotification(
        notificationId: Int,
        notification: Notification,
        fallbackBuilder: NotificationCompat.Builder,
        title: String? = null,
        message: String,
        person: Person,
        replyIntent: Intent
    ): Boolean {
        // The style can only be extracted from a notification that was built with MessagingStyle;
        // any other notification gives null, and the caller is told to post anew.
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification) ?: return false
        // A null title keeps the conversation title the shown notification already had.
        title?.let { style.setConversationTitle(it) }
        style.addMessage(message, System.currentTimeMillis(), person)
        // The extracted style has to be put on a builder and rebuilt before it can be posted.
        // setOnlyAlertOnce keeps the appended message from sounding or vibrating again while the
        // notification is still shown.
        notify(notificationId, fallbackBuilder.setStyle(style).setContentTitle(style.conversationTitle).setContentText(message)
            .setOnlyAlertOnce(true).addAction(replyAction(notificationId, replyIntent)).build())
        return true
    }

    /** A plain notification of one text, without a reply. */
    fun postSimpleNotification(notificationId: Int, builder: NotificationCompat.Builder, title: String, message: String) =
        notify(notificationId, builder.setContentTitle(title).setContentText(message).build())

    fun cancel(notificationId: Int) = NotificationManagerCompat.from(context).cancel(notificationId)

    private fun replyAction(notificationId: Int, replyIntent: Intent): NotificationCompat.Action {
        // The request code is the notification id, so each conversation keeps its own reply
        // intent. The PendingIntent must be mutable so the system can add the typed text to it.
        val pending = PendingIntent.getBroadcast(context, notificationId, replyIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return NotificationCompat.Action.Builder(0, context.getString(R.string.hs_beacon_notification_reply), pending)
            .addRemoteInput(RemoteInput.Builder(KEY_REPLY).setLabel(context.getString(R.string.hs_beacon_notification_reply)).build())
            .setAllowGeneratedReplies(true)
            .build()
    }

    private fun notify(notificationId: Int, notification: Notification) =
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, notification)

    companion object {
        // The key under which the reply text is stored in the RemoteInput results of the broadcast
        // intent.
        const val KEY_REPLY = "com.melvinia.beacon.ui.KEY_REPLY"
    }
}
