/*
 * Conversation a notification points to, keyed by a MailboxId, with its number, preview and
 * deleted flag.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

import ids.MailboxId

data class NotificationConversation(
    val id: MailboxId,
    val number: NotificationConversationNumber,
    val preview: String,
    val deleted: Boolean
)
