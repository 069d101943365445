package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import java.time.ZonedDateTime

/**
 * Date/time and user of a someone that is next for the conversation.
 * For instance, a user that set a snooze time for the conversation or the person that is scheduled for Send Later.
 */
data class NextEvent(
    val time: ZonedDateTime,
    val type: NextEventType,
    val userId: IdLong<User>,
    /**
     * Indicates whether the scheduled event should be cancelled on a customer reply.
     */
    val cancelOnCustomerReply: Boolean
)
