/*
 * Sealed item type for the notification center, either a NotificationPeriod header or a
 * NotificationUi entry, so a when over it needs no else.
 */
package com.melvinia.mobile.lib.app.notifications.model

import app.notifications.NotificationPeriod
import app.notifications.NotificationUi

sealed class NotificationCenterItemUi {
    data class NotificationHeaderItemUi(
        val time: NotificationPeriod,
    ) : NotificationCenterItemUi()

    data class NotificationItemUi(
        val notification: NotificationUi,
    ) : NotificationCenterItemUi()
}
