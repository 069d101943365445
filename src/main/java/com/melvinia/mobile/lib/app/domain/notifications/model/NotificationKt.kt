/*
 * Plain Int aliases for conversation numbers and notification counts; no range checks apply to
 * them.
 */
package com.melvinia.mobile.lib.app.domain.notifications.model

typealias NotificationConversationNumber = kotlin.Int
typealias NotificationCount = kotlin.Int
