/*
 * Records who snoozed a conversation, until when, and whether a customer reply ends it early.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import java.time.ZonedDateTime

data class SnoozeDetails(
    val snoozedByUserId: IdLong<User>,
    val snoozedUntil: ZonedDateTime,
    val unsnoozeOnCustomerReply: Boolean,
)
