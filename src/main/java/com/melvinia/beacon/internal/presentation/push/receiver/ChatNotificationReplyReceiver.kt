/*
 * Reads the typed reply, sends it through the chat's API, saves the returned event as received,
 * then updates the notification. The work runs in an IO coroutine while goAsync keeps the
 * broadcast open.
 */
package com.melvinia.beacon.internal.presentation.push.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.RemoteInput
import app.beacon.ui.ArticleFooterContent
import beacon.notify.ChatNotifier
import com.melvinia.beacon.internal.data.remote.BeaconApiClient
import com.melvinia.beacon.internal.data.remote.chat.ChatEventStatus
import com.melvinia.beacon.internal.presentation.ui.chat.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import notifications.NotificationHelper
import platform.AndroidNotifications
import util.Logger

/**
 * A reply typed into the chat's notification (action com.melvinia.beacon.ui.ACTION_CHAT_REPLY): it is sent to the
 * chat under way, stored with its events, then shown in the notification as the user's message.
 */
class ChatNotificationReplyReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val text = RemoteInput.getResultsFromIntent(intent)?.getCharSequence(NotificationHelper.KEY_REPLY)?.toString()
        // A missing or blank reply sends nothing.
        if (text.isNullOrBlank()) return
        val notificationId = intent.getIntExtra("android.intent.extra.NOTIFICATION_ID", 0)
        val notifier = ChatNotifier(context, BeaconApiClient, NotificationHelper(context), ArticleFooterContent(context), AndroidNotifications(context))
        val parts = ChatActivity.parts(context)
        // The pending result keeps the broadcast alive after onReceive returns, and it must be
        // finished exactly once.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The event is saved only after the API accepts the message, so a failed send
                // stores nothing.
                parts.events.saveEvent(parts.api.sendMessage(text), ChatEventStatus.RECEIVED)
                notifier.showMessageNotification(notificationId, text)
            } catch (e: Exception) {
                // A failure is only logged, and the notification is not updated.
                Logger.error("ChatNotificationReply", e, "Chat reply from the notification failed")
            } finally {
                // Releases the broadcast on both success and failure.
                pending.finish()
            }
        }
    }
}
