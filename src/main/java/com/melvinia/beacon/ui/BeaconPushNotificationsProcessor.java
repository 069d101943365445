/*
 * Turns a push payload, given as a string map, into a device notification. process first checks
 * that the payload is a Beacon one and makes sure the notification channel exists. It then sends
 * conversation data to a conversation notifier, and chat data either to a chat-reply notifier or
 * to a plain notification built here. Chat payloads first pass a suppression check against the
 * optional preferences; without preferences that check always passes. Each path reports success as
 * a boolean, and parse or display failures are logged and turned into false rather than thrown.
 */
package com.melvinia.beacon.ui;

import util.Logger;
import util.TextFormatter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import prefs.BeaconPreferences;

import navigation.BeaconIntents;
import app.beacon.ui.ArticleFooterContent;
import beacon.notify.ChatNotifier;
import beacon.notify.ConversationNotifier;
import com.melvinia.beacon.internal.data.remote.BeaconApiClient;
import notifications.NotificationHelper;
import platform.AndroidNotifications;

import com.melvinia.beacon.internal.domain.model.BeaconChatNotification;
import com.melvinia.beacon.internal.domain.model.BeaconConversationReplyNotification;
import com.melvinia.beacon.internal.domain.model.BeaconNotification;

import java.util.Map;

public class BeaconPushNotificationsProcessor {
    /**
     * When null, shouldShowChatNotification skips every suppression rule.
     */
    @Nullable
    private final BeaconPreferences prefs;

    /**
     * The same id is used to create the channel and to build each notification in
     * showNotification, so changing it in one place only would post notifications to a channel
     * this class never creates.
     */
    private static final String CHANNEL_ID = "hs_beacon_push_notification_conversation_channel";
    private static final String CHANNEL_NAME = "Message Notifications";
    private static final String TAG = "BeaconPushProcessor";

    /**
     * Leaves prefs null, so chat notifications built through this instance are never suppressed.
     */
    public BeaconPushNotificationsProcessor() {
        prefs = null;
    }

    public BeaconPushNotificationsProcessor(@Nullable BeaconPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Called on every process call; if the system notification service is unavailable, nothing is
     * created and no error is raised.
     */
    private void createNotificationChannel(Context context) {
        NotificationManager notificationManager =
                (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            NotificationChannel channel =
                    new NotificationChannel(
                            CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Determines whether the passed notification data is a Beacon notification.
     *
     * @param notificationData The notification data.
     * @return {@code true} If the data belongs to a Beacon notification
     */
    public static Boolean isBeaconNotification(Map<String, String> notificationData) {
        // Delegates entirely to the model's companion check, so process and callers share one
        // definition of a Beacon payload.
        return BeaconNotification.Companion.isBeaconNotification(notificationData);
    }

    /**
     * Processes the message, displaying it in the device's notification area.
     *
     * @param data The notification data.
     */
    public boolean process(
            Context context,
            Map<String, String> data) {
        // A non-Beacon payload returns false before the channel is touched.
        if (!isBeaconNotification(data)) {
            Logger.INSTANCE.warn(TAG, "Can't process notification as it is not a Beacon Notification");
            return false;
        }

        // Conversation is tested before chat, so a payload matching both takes the conversation
        // path; an exception from channel creation or routing ends here as false.
        try {
            // Ensure the notification channel exists
            createNotificationChannel(context);

            // Process based on notification type
            if (BeaconNotification.Companion.isConversation(data)) {
                return processConversationNotification(context, data);
            } else if (BeaconNotification.Companion.isChat(data)) {
                return processChatNotification(context, data);
            } else {
                Logger.INSTANCE.warn(TAG, "Unknown notification type");
                return false;
            }

        } catch (Exception e) {
            Logger.INSTANCE.error(
                    TAG,
                    e,
                    "Failed to process Beacon push notification"
            );
            return false;
        }
    }

    /**
     * Exceptions from parsing or from showing the reply are caught here and logged with their
     * message only, so they return false without reaching the outer catch in process.
     */
    private boolean processConversationNotification(
            Context context,
            Map<String, String> data
    ) {
        try {
            final BeaconConversationReplyNotification notification =
                    BeaconConversationReplyNotification.Companion.from(data);

            // The conversation's notification takes the agent's replies as messages, with an inline reply.
            new ConversationNotifier(context, new NotificationHelper(context), new ArticleFooterContent(context),
                    new AndroidNotifications(context)).showConversationReply(notification);

            return true;
        } catch (Exception e) {
            Logger.INSTANCE.warn(
                    TAG,
                    "Failed to parse conversation notification data: " + e.getMessage()
            );

            return false;
        }
    }

    /**
     * Steps run in a fixed order: parse, suppression check, reply hand-off, then the plain
     * notification for every other chat kind.
     */
    private boolean processChatNotification(
            Context context,
            Map<String, String> data
    ) {
        try {
            final BeaconChatNotification notification =
                    BeaconChatNotification.Companion.from(data);

            // A suppressed chat returns true, so the caller treats it as handled rather than
            // failed.
            if (!shouldShowChatNotification(notification.getChatId())) {
                // Suppressed notifications still count as processed
                return true;
            }

            // An agent's reply takes the chat's messaging notification, with an inline reply.
            if (notification instanceof BeaconChatNotification.ChatReply) {
                // Replies leave before getChatTitle and getChatIntent run, so those two only ever
                // see inactivity, ended or other chat kinds.
                new ChatNotifier(context, BeaconApiClient.INSTANCE, new NotificationHelper(context), new ArticleFooterContent(context),
                        new AndroidNotifications(context)).showChatReply((BeaconChatNotification.ChatReply) notification);
                return true;
            }

            // A non-empty title from the payload wins; otherwise the title comes from the action
            // string.
            String title = getChatTitle(
                    context,
                    notification.getTitle(),
                    notification.getAction()
            );

            // For a chat kind with no matching intent this throws, and the catch below turns it
            // into false.
            final Intent intent = getChatIntent(context, notification);

            // The id comes from the chat id, so a later notification for the same chat replaces
            // the earlier one; for example, a hash of -42 gives id 42.
            int notificationId = Math.abs(notification.getChatId().hashCode());
            showNotification(
                    context,
                    notificationId,
                    title,
                    notification.getBody(),
                    intent);

            return true;
        } catch (Exception e) {
            Logger.INSTANCE.warn(
                    TAG,
                    "Failed to parse chat notification data: " + e.getMessage()
            );

            return false;
        }
    }

    /**
     * For example, a title of "" with action "BEACON_CHAT_ENDED" yields the chat-ended string,
     * while a null title with an unrecognised action yields the agent-replied default.
     */
    private String getChatTitle(
            Context context,
            String title,
            String action
    ) {
        if (title != null && !title.isEmpty()) {
            return title;
        }

        if ("BEACON_CHAT_INACTIVITY".equals(action)) {
            return context.getString(R.string.hs_beacon_chat_notification_inactivity_title);
        } else if ("BEACON_CHAT_ENDED".equals(action)) {
            return context.getString(R.string.hs_beacon_chat_ended_title);
        } else {
            // Default for CHAT_REPLY or unknown
            return context.getString(R.string.hs_beacon_chat_notification_agent_replied_default_title);
        }
    }

    /**
     * Reply and inactivity both open the chat screen, while an ended chat opens the chat-ended
     * screen.
     */
    private Intent getChatIntent(
            Context context,
            BeaconChatNotification notification
    ) {
        if (notification instanceof BeaconChatNotification.ChatReply) {
            return BeaconIntents.Intents.openChatIntent(context);
        } else if (notification instanceof BeaconChatNotification.ChatInactivity) {
            return BeaconIntents.Intents.openChatIntent(context);
        } else if (notification instanceof BeaconChatNotification.ChatEnded) {
            return BeaconIntents.Intents.chatEndedIntent(context);
        } else {
            throw new IllegalArgumentException("Unknown chat notification type: " + notification.getClass().getName());
        }
    }

    /**
     * Applies the same rule as getChatTitle: a non-empty title is kept, and null or empty falls
     * back to the default conversation title.
     */
    private String getConversationTitle(Context context, String title) {
        if (title != null && !title.isEmpty()) {
            return title;
        }
        return context.getString(R.string.hs_beacon_conversation_notification_default_title);
    }

    /**
     * Determines if a chat notification should be displayed based on Beacon UI visibility and active chat.
     *
     * @param chatId The chat ID from the notification data
     * @return true if the notification should be shown, false if it should be suppressed
     */
    private boolean shouldShowChatNotification(String chatId) {
        // Without preferences there is nothing to compare against, so the notification is shown.
        if (this.prefs == null) {
            return true;
        }

        // Check if Beacon UI is currently visible
        if (this.prefs.isBeaconVisible()) {
            Logger.INSTANCE.debug(TAG, "Suppressing chat notification because Beacon is visible");
            return false;
        }

        // Check if the notification is for the active chat
        final String activeChatId = this.prefs.getActiveChatId();
        // A chat is shown only when it matches the active chat id; if no active id is stored,
        // every chat is suppressed. For example, chatId "a" with active id "b" is suppressed. A
        // null chatId throws here, and processChatNotification catches it.
        if (!chatId.equals(activeChatId)) {
            Logger.INSTANCE.debug(TAG, "Suppressing chat notification because it's not for the active chat. ChatId: " + chatId + ", ActiveChatId: " + activeChatId);
            return false;
        }

        return true;
    }

    private void showNotification(
            Context context,
            int notificationId,
            String title,
            String body,
            Intent intent
    ) {
        // Every PendingIntent here uses request code 0, so an intent that matches an earlier one
        // (same action, data and component) reuses that PendingIntent and replaces its extras.
        // FLAG_IMMUTABLE stops the receiving side from altering the intent.
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The raw body passes through TextFormatter.format before display, so the shown text may
        // differ from the payload string.
        CharSequence text = TextFormatter.format(body);

        // Auto-cancel removes the notification when the user taps it and the PendingIntent fires.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.hs_beacon_ic_notification)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If the manager is unavailable, nothing is posted, yet processChatNotification still
        // returns true.
        if (notificationManager != null) {
            notificationManager.notify(
                    notificationId,
                    builder.build()
            );
        }
    }
}
