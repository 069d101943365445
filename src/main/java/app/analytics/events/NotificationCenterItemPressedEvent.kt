/*
 * Records a press on a notification center item, sending the notification type's enum name,
 * lowercased, as the single value parameter.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import com.melvinia.mobile.lib.app.domain.notifications.model.NotificationType

data class NotificationCenterItemPressedEvent(
    val notificationAnalyticsType: NotificationType
) : AnalyticsEvent("notification_center_item_pressed", AnalyticsParam.ValueAnalyticsParam(notificationAnalyticsType.name.lowercase()))
