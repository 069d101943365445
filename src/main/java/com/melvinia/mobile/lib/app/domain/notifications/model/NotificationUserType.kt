/*
 * Tags a notification user as a user, a customer or UNKNOWN.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

enum class NotificationUserType {
    USER,
    CUSTOMER,
    UNKNOWN
}
