/*
 * Records a scheduling: who scheduled it, an optional send-as user, creation and target times, and
 * a customer-reply flag.
 */
package com.melvinia.domain.model.conversation.thread

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import java.time.ZonedDateTime

data class Scheduled(
    val scheduledBy: IdLong<User>,
    val sendAsId: IdLong<User>?,
    val createdAt: ZonedDateTime,
    val scheduledFor: ZonedDateTime,
    val unscheduleOnCustomerReply: Boolean
)
