/*
 * Records a notification center button press, sending the unread state's value as the value
 * parameter; also a conversation event.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam

data class ShowNotificationCenterButtonPressedEvent(
        val countsValue: UnreadState
) : AnalyticsEvent("show_notification_center_button_pressed", AnalyticsParam.ValueAnalyticsParam(countsValue.value)), ConversationEvent
