/*
 * Categories in which a Notification is grouped through its group field.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

enum class NotificationGroup {
    USER,
    CUSTOMER,
    CHAT,
    OTHER
}
