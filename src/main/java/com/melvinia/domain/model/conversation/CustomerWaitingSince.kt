/*
 * Pairs a waiting-since timestamp with a separate display text.
 */
package com.melvinia.domain.model.conversation

import java.time.ZonedDateTime

data class CustomerWaitingSince(
    val time: ZonedDateTime,
    val friendly: String
)
