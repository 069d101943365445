/*
 * Groups what scheduling a thread needs: the target time, whether a customer reply cancels it, and
 * the handle time and saved replies to record.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.SavedReply
import java.time.ZonedDateTime

data class ScheduleThreadDetails(
    val scheduledFor: ZonedDateTime,
    val unscheduleOnCustomerReply: Boolean,
    val handleTime: Long,
    val savedReplies: List<IdLong<SavedReply>>?,
)
