/*
 * Shows and updates reply notifications for conversations, using a notification id derived from
 * the conversation id. showConversationReply looks up an existing notification through
 * androidNotifications. If there is one, it updates it through notificationHelper.postNotification
 * and posts a fresh notification when that call returns false. If there is none, it posts a new
 * one. Every builder opens the conversation through BeaconIntents on the conversation channel.
 * Every reply intent carries both the conversation id and the notification id.
 */
package beacon.notify

import android.app.Notification
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import com.melvinia.beacon.internal.domain.model.BeaconConversationReplyNotification
import com.melvinia.beacon.internal.presentation.push.receiver.ConversationNotificationReplyReceiver
import navigation.BeaconIntents
import kotlin.math.abs
import notifications.NotificationHelper
import platform.AndroidNotifications
import app.beacon.ui.ArticleFooterContent

internal class ConversationNotifier(
    private val context: Context,
    private val notificationHelper: NotificationHelper,
    private val stringResolver: ArticleFooterContent,
    private val androidNotifications: AndroidNotifications
) {

    /**
     * Two separate extras carry the conversation id and the notification id, next to the reply
     * action.
     */
    private fun createReplyIntent(
        notificationId: Int,
        conversationId: String
    ) = Intent(
        context,
        ConversationNotificationReplyReceiver::class.java
    ).apply {
        action = "com.melvinia.beacon.ui.ACTION_REPLY"
        putExtra("com.melvinia.beacon.ui.EXTRA_CONVERSATION_ID", conversationId)
        putExtra("android.intent.extra.NOTIFICATION_ID", notificationId)
    }

    private fun createPerson(agentName: String?, agentPhotoUrl: String?): Person {
        // A null name and an empty name both become the default conversation person name.
        val name = agentName?.takeIf { it.isNotEmpty() }
            ?: stringResolver.defaultConversationPersonName()

        return notificationHelper.createPerson(context, name, agentPhotoUrl)
    }

    /**
     * Gives both post paths one rule: a null or empty title becomes the default conversation
     * title.
     */
    private fun BeaconConversationReplyNotification.titleOrDefault(): String {
        return title?.takeIf { it.isNotEmpty() }
            ?: stringResolver.defaultConversationTitle()
    }

    /**
     * The destination opens this specific conversation, so every builder needs the conversation
     * id.
     */
    private fun createBuilder(conversationId: String): NotificationCompat.Builder {
        return notificationHelper.createBuilder(
            destination = BeaconIntents.Intents.conversationIntent(context, conversationId),
            channelId = stringResolver.conversationChannelId()
        )
    }

    /**
     * Takes the absolute value of the string hash. For example, a hash of -7 gives id 7. Equal
     * conversation ids always give equal notification ids.
     */
    private fun notificationId(conversationId: String): Int {
        return abs(conversationId.hashCode())
    }

    /**
     * Builds a complete reply notification. It is used when nothing is shown yet, and as the
     * fallback after a failed update.
     */
    private fun postReplyNotification(
        notificationId: Int,
        notification: BeaconConversationReplyNotification
    ) {
        val conversationId = notification.conversationId

        val builder = createBuilder(conversationId)

        val title = notification.titleOrDefault()
        val message = notification.body
        val replyIntent = createReplyIntent(notificationId, conversationId)
        val person = createPerson(
            agentName = notification.agentName,
            agentPhotoUrl = notification.agentPhotoUrl
        )

        notificationHelper.postReply(
            notificationId = notificationId,
            builder = builder,
            title = title,
            message = message,
            person = person,
            replyIntent = replyIntent
        )
    }

    private fun updateReplyNotification(
        currentNotification: Notification,
        notificationId: Int,
        newMessage: BeaconConversationReplyNotification
    ) {
        val conversationId = newMessage.conversationId

        val builder = createBuilder(conversationId)
        val title = newMessage.titleOrDefault()
        val message = newMessage.body
        val replyIntent = createReplyIntent(notificationId, conversationId)
        val person = createPerson(
            agentName = newMessage.agentName,
            agentPhotoUrl = newMessage.agentPhotoUrl
        )

        // The title is passed on update too, so the update carries the new message's title or the
        // default.
        val isNotificationPosted = notificationHelper.postNotification(
            notificationId = notificationId,
            notification = currentNotification,
            fallbackBuilder = builder,
            title = title,
            message = message,
            person = person,
            replyIntent = replyIntent
        )

        // False means the current notification was not updated, so a full one is posted under the
        // same id instead.
        if (!isNotificationPosted) {
            postReplyNotification(notificationId, newMessage)
        }
    }

    /**
     * Does nothing when no notification with this id is shown. The message goes out under the
     * default person, and the result of postNotification is not used.
     */
    fun showMessageNotification(
        notificationId: Int,
        conversationId: String,
        message: String
    ) {
        val notification = androidNotifications
            .findNotification(notificationId) ?: return

        notificationHelper.postNotification(
            notificationId = notificationId,
            notification = notification,
            fallbackBuilder = createBuilder(conversationId),
            message = message,
            person = notificationHelper.defaultPerson(),
            replyIntent = createReplyIntent(notificationId, conversationId)
        )
    }

    /**
     * Uses the same hashed id as showConversationReply, so it targets that conversation's
     * notification.
     */
    fun cancelConversationNotification(conversationId: String) {
        notificationHelper.cancel(notificationId(conversationId))
    }

    /**
     * Derives the id first. Whether a notification is already on screen then decides between an
     * update and a fresh post.
     */
    fun showConversationReply(notification: BeaconConversationReplyNotification) {
        val notificationId = notificationId(notification.conversationId)
        val currentNotification = androidNotifications.findNotification(notificationId)

        if (currentNotification != null) {
            updateReplyNotification(
                currentNotification,
                notificationId,
                notification
            )
        } else {
            postReplyNotification(notificationId, notification)
        }
    }
}
