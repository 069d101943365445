/*
 * Carries a mailbox's id, display name and slug for notifications.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

import ids.MailboxId

data class NotificationMailbox(
    val id: MailboxId,
    val name: String,
    val slug: String
)
