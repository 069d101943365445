package com.melvinia.domain.model.conversation

import java.time.ZonedDateTime

/**
 * Models the details of a snooze request.
 */
data class PublishSnoozeDetails(
    val snoozedUntil: ZonedDateTime,
    val unsnoozeOnCustomerReply: Boolean,
)
