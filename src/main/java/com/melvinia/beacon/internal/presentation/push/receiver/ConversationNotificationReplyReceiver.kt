/*
 * Needs both the typed text and the conversation id extra. Sends the text as a reply without
 * attachments, then updates the notification, all in an IO coroutine held open by goAsync.
 */
package com.melvinia.beacon.internal.presentation.push.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import app.beacon.ui.ArticleFooterContent
import beacon.notify.ConversationNotifier
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notifications.NotificationHelper
import platform.AndroidNotifications
import util.Logger

/**
 * A reply typed into a conversation's notification (action com.melvinia.beacon.ui.ACTION_REPLY): it is sent to
 * the conversation, then shown in the notification as the user's message.
 */
class ConversationNotificationReplyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val text = RemoteInput.getResultsFromIntent(intent)?.getCharSequence(NotificationHelper.KEY_REPLY)?.toString()
        val conversationId = intent.getStringExtra("com.melvinia.beacon.ui.EXTRA_CONVERSATION_ID")
        // If either value is missing, the broadcast ends with nothing sent.
        if (text.isNullOrBlank() || conversationId == null) return
        // Falls back to 0 when the intent carries no id.
        val notificationId = intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", 0)
        val notifier = ConversationNotifier(context, NotificationHelper(context), ArticleFooterContent(context), AndroidNotifications(context))
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                BeaconApiClient.sendReply(conversationId, text, emptyList())
                // Runs only if sendReply returns without throwing, so a failed send leaves the
                // notification unchanged.
                notifier.showMessageNotification(notificationId, conversationId, text)
            } catch (e: Exception) {
                // The failure is logged and swallowed, so a failed send does not crash the
                // receiver.
                Logger.error("ConversationNotificationReply", e, "Conversation reply from the notification failed")
            } finally {
                // finish runs on every path; without it the pending broadcast stays open until the
                // system ends it.
                pending.finish()
            }
        }
    }
}
