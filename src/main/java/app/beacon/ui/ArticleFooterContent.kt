package app.beacon.ui

import android.content.Context
import com.melvinia.beacon.ui.R

/** The support SDK's texts and channel ids for its notifications. */
internal class ArticleFooterContent(private val context: Context) {
    fun defaultConversationPersonName(): String = context.getString(R.string.hs_beacon_conversation_notification_default_person)

    fun defaultConversationTitle(): String = context.getString(R.string.hs_beacon_conversation_notification_default_title)

    /** The channel BeaconPushNotificationsProcessor creates. */
    fun conversationChannelId() = "hs_beacon_push_notification_conversation_channel"

    /** The processor's one channel carries the chat's notifications too. */
    fun chatChannelId() = conversationChannelId()

    fun defaultChatPersonName(): String = context.getString(R.string.hs_beacon_conversation_notification_default_person)

    fun defaultChatTitle(): String = context.getString(R.string.hs_beacon_chat_notification_agent_replied_default_title)

    fun chatEndedTitle(): String = context.getString(R.string.hs_beacon_chat_ended_title)

    fun inactivityTitle(): String = context.getString(R.string.hs_beacon_chat_notification_inactivity_title)
}
