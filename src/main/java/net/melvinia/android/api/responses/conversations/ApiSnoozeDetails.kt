/*
 * Describes a conversation's snooze; with no annotations, Gson matches JSON keys to property
 * names.
 */
package net.melvinia.android.api.responses.conversations

data class ApiSnoozeDetails(
    val snoozedBy: Long,
    val snoozedUntil: String,
    val unsnoozeOnCustomerReply: Boolean
)
