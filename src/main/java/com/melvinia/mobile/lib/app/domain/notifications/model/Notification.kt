/*
 * Immutable notification record: required id, kind, grouping, text and read state, with nullable
 * links to the related conversation, creator and receiver users, chat, mailbox and view; createdAt
 * is kept as a string.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

import ids.BoxedLongId

data class Notification(
    val id: BoxedLongId,
    val type: NotificationType,
    val title: String,
    val group: NotificationGroup,
    val textTemplate: String,
    val createdAt: String,
    val read: Boolean,
    val conversation: NotificationConversation?,
    val creator: NotificationUser?,
    val receiver: NotificationUser?,
    val chat: NotificationChat?,
    val mailbox: NotificationMailbox?,
    val view: NotificationView?
)
