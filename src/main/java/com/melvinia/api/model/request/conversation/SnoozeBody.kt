/*
 * Snooze settings nested in PublishReplyBody, keyed by its property names.
 */
package com.melvinia.api.model.request.conversation

data class SnoozeBody(
    val snoozedUntil: String,
    val unsnoozeOnCustomerReply: Boolean
)
