/*
 * Describes a notification's user; every field is nullable, so readers must handle absent values.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

import ids.MailboxId

data class NotificationUser(
    val id: MailboxId?,
    val alias: String?,
    val type: NotificationUserType?,
    val initials: String?,
    val photoUrl: String?
)
