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

    /** The chat header's title and subtitle while agents are shown and none is assigned. */
    fun agentsTitle(): String = context.getString(R.string.hs_beacon_chat_waiting)

    fun agentsSubtitle(): String = context.getString(R.string.hs_beacon_chat_agents_subtitle)

    fun endedTitle(): String = chatEndedTitle()

    fun inactivityTitle(): String = context.getString(R.string.hs_beacon_chat_notification_inactivity_title)

    fun articleRatingTitle(): String = context.getString(R.string.hs_beacon_rate_question)

    fun articleRatingThanks(): String = context.getString(R.string.hs_beacon_rate_thanks)

    /** The texts of the sheet that a negative rating opens. */
    fun titleLabel(): String = context.getString(R.string.hs_beacon_rating_negative_title)

    fun firstLabel(): String = context.getString(R.string.hs_beacon_rating_negative_search)

    fun secondLabel(): String = context.getString(R.string.hs_beacon_rating_negative_search_hint)

    fun thirdLabel(): String = context.getString(R.string.hs_beacon_rating_negative_talk)

    fun fourthLabel(): String = context.getString(R.string.hs_beacon_rating_negative_talk_hint)

    fun footerLabel(): String = context.getString(R.string.hs_beacon_rating_negative_footer)
}
