/*
 * Pairs a view's boxed long id with its display name.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

import ids.BoxedLongId

data class NotificationView(
    val id: BoxedLongId,
    val name: String
)
