package app.beacon.ui

import android.content.Context
import com.melvinia.beacon.ui.R

/** The support SDK's texts and channel ids for its notifications. */
internal class ArticleFooterContent(private val context: Context) {
    fun defaultConversationPersonName(): String = context.getString(R.string.hs_beacon_conversation_notification_default_person)

    fun defaultConversationTitle(): String = context.getString(R.string.hs_beacon_conversation_notification_default_title)

    /** The channel BeaconPushNotificationsProcessor creates. */
    fun conversationChannelId() = "hs_beacon_push_notification_conversation_channel"
}
