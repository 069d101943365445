/*
 * Posts, updates and cancels system notifications for one chat: agent replies, the chat-ended
 * notice and the inactivity notice. Every public entry point turns the chat id string into an Int
 * notification id the same way, so later calls for a chat find the notification an earlier call
 * posted. Replies first look for an on-screen notification through androidNotifications. If one is
 * found, the new message is added through notificationHelper.postNotification, and a false result
 * leads to a fresh post. Builders come from createBuilder, whose destination is ChatActivity on
 * the chat channel.
 */
package beacon.notify

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import com.melvinia.beacon.internal.presentation.push.receiver.ChatNotificationReplyReceiver
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity
import com.melvinia.beacon.internal.presentation.ui.home.HomeActivity
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.internal.domain.model.BeaconChatNotification
import kotlin.math.abs
import notifications.NotificationHelper
import platform.AndroidNotifications
import app.beacon.ui.ArticleFooterContent

/**
 * Class that builds Chat Notifications for chat replies, chat end and inactivity.
 */
internal class ChatNotifier(
    private val context: Context,
    private val beaconDatastore: BeaconApiClient,
    private val notificationHelper: NotificationHelper,
    private val stringResolver: ArticleFooterContent,
    private val androidNotifications: AndroidNotifications
) {
    /**
     * Every caller passes the Int notification id here, and it is stored under the notification-id
     * extra next to the chat reply action.
     */
    private fun createReplyIntent(chatId: Int) = Intent(
        context,
        ChatNotificationReplyReceiver::class.java
    ).apply {
        action = "com.melvinia.beacon.ui.ACTION_CHAT_REPLY"
        putExtra("android.intent.extra.NOTIFICATION_ID", chatId)
    }

    /**
     * Shared by every post path in this class, so all chat notifications get the same channel and
     * the same default destination.
     */
    private fun createBuilder(): NotificationCompat.Builder {
        return notificationHelper.createBuilder(
            destination = ChatActivity.createIntent(context),
            channelId = stringResolver.chatChannelId()
        )
    }

    private fun createPerson(agentName: String?, agentPhotoUrl: String?): Person {
        return notificationHelper
            .createPerson(
                context = context,
                agentName = agentName?.ifEmpty { stringResolver.defaultChatPersonName() } ?: stringResolver.defaultChatPersonName(),
                agentPhotoUrl = agentPhotoUrl
            )
    }

    /**
     * Builds a complete reply notification. It is used when nothing is on screen yet, and as the
     * fallback when an update fails.
     */
    private fun postReplyNotification(
        notificationId: Int,
        notification: BeaconChatNotification.ChatReply
    ) {
        val person = createPerson(
            agentName = notification.agentName,
            agentPhotoUrl = notification.agentPhotoUrl
        )
        val builder = createBuilder()

        notificationHelper.postReply(
            notificationId = notificationId,
            builder = builder,
            title = notification.title ?: stringResolver.defaultChatTitle(),
            message = notification.body,
            person = person,
            replyIntent = createReplyIntent(notificationId)
        )
    }

    /**
     * Adds the new message to the notification already showing. No title is passed here, unlike in
     * postReplyNotification.
     */
    private fun updateReplyNotification(
        notification: Notification,
        notificationId: Int,
        newMessage: BeaconChatNotification.ChatReply
    ) {
        val person = createPerson(
            agentName = newMessage.agentName,
            agentPhotoUrl = newMessage.agentPhotoUrl
        )

        val isNotificationPosted = notificationHelper.postNotification(
            notificationId = notificationId,
            notification = notification,
            fallbackBuilder = createBuilder(),
            message = newMessage.body,
            person = person,
            replyIntent = createReplyIntent(notificationId)
        )

        // A false result means the existing notification was not updated, so a full reply
        // notification is posted under the same id instead.
        if (!isNotificationPosted) {
            postReplyNotification(notificationId, newMessage)
        }
    }

    /**
     * Takes the string hash and drops its sign. For example, a hash of -42 gives id 42. Equal chat
     * ids always produce equal notification ids.
     */
    private fun notificationId(chatId: String): Int = abs(chatId.hashCode())

    /**
     * Acts only when a notification with this exact id is already shown, and returns silently
     * otherwise. The id is used as given, not hashed from a chat id. The message is attributed to
     * the default person, and the result of postNotification is not used here.
     */
    fun showMessageNotification(notificationId: Int, message: String) {
        val notification = androidNotifications
            .findNotification(notificationId) ?: return

        notificationHelper.postNotification(
            notificationId = notificationId,
            notification = notification,
            fallbackBuilder = createBuilder(),
            message = message,
            person = notificationHelper.defaultPerson(),
            replyIntent = createReplyIntent(notificationId)
        )
    }

    fun showChatEnded(notification: BeaconChatNotification.ChatEnded) {
        val notificationId = notificationId(notification.chatId)

        // Do not update notification if not present on screen
        val isPosted =  androidNotifications.findNotification(notificationId) != null
        if (!isPosted) return

        // The tap target is chosen when this runs. If a chat is still active, ChatActivity is
        // built with true. Otherwise HomeActivity opens with the stored beaconId.
        val intent = if (beaconDatastore.isChatActive()) {
            ChatActivity.buildIntent(context, true)
        } else {
            HomeActivity.createIntent(context, beaconId = beaconDatastore.beaconId)
        }

        // The request code is 0 for every chat, and the flags come from androidNotifications.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            androidNotifications.pendingIntentFlags()
        )

        // setContentIntent is called after createBuilder, so taps use the PendingIntent chosen
        // above. setOnlyAlertOnce keeps this update silent, because the notification is known to
        // be showing already.
        val notif = createBuilder().apply {
            setContentTitle(stringResolver.chatEndedTitle())
            setContentText(notification.body)
            setContentIntent(pendingIntent)
            setOnlyAlertOnce(true)
        }.build()

        // Update already present notification with updated data.
        // Posted through androidNotifications instead of notificationHelper
        androidNotifications.postNotification(
            notificationId = notificationId,
            notification = notif
        )
    }

    /**
     * Posted without checking the screen, unlike showChatEnded. It uses the same hashed id as the
     * chat's reply notification.
     */
    fun showInactivity(notification: BeaconChatNotification.ChatInactivity) {
        notificationHelper.postSimpleNotification(
            notificationId = notificationId(notification.chatId),
            builder = createBuilder(),
            title = stringResolver.inactivityTitle(),
            message = notification.body
        )
    }

    /**
     * Routes a reply by id: an existing notification is updated, otherwise a new one is posted.
     */
    fun showChatReply(notification: BeaconChatNotification.ChatReply) {
        val notificationId = notificationId(notification.chatId)
        val currentNotification = androidNotifications.findNotification(notificationId)

        if (currentNotification != null) {
            updateReplyNotification(currentNotification, notificationId, notification)
        } else {
            postReplyNotification(notificationId, notification)
        }
    }

    /**
     * Targets the hashed id that reply, ended and inactivity notifications for this chat all
     * share.
     */
    fun cancelChatNotification(chatId: String) {
        notificationHelper.cancel(notificationId(chatId))
    }
}
