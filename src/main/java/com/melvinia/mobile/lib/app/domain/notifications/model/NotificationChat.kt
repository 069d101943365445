/*
 * Wraps only the id of the chat a notification refers to.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

import ids.BoxedLongId

data class NotificationChat(
    val id: BoxedLongId,
)
