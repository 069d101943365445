/*
 * Holds one stored conversation row as an immutable value. ColumnAdapters supplies the conversions
 * that let typed fields such as type, status, state, snooze and next-event data be stored as plain
 * String or Long columns. Nullable properties mark columns that may be empty, and _id is a
 * separate field from id.
 */
package net.melvinia.android.data

import app.cash.sqldelight.ColumnAdapter
import com.melvinia.domain.model.conversation.NeedsAttentionReason
import com.melvinia.domain.model.conversation.NextEventType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User
import java.time.ZonedDateTime
import net.melvinia.android.data.model.conversations.State
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.TicketType

/**
 * _id and id are distinct Long fields. updatedAt is a plain Long while snoozeUntil and
 * nextEventTime are ZonedDateTime, so one row mixes two time forms. displaySubject is non-null
 * even though subject may be null.
 */
data class Conversations(
    val _id: Long,
    val id: Long,
    val filterId: String,
    val folderId: String,
    val mailboxId: Long,
    val type: TicketType?,
    val subject: String?,
    val preview: String?,
    val status: Status?,
    val threads: Long?,
    val customerId: Long,
    val inReplyToId: Long?,
    val attachments: Boolean?,
    val assigneeId: Long?,
    val assigneeName: String?,
    val customer: String?,
    val customerEmail: String?,
    val updatedAt: Long,
    val displayDate: String?,
    val cc: String?,
    val bcc: String?,
    val number: Long,
    val following: Boolean?,
    val state: State?,
    val mostRecentCustomerId: Long,
    val aliasUsed: String?,
    val aliases: String?,
    val needsAttentionReason: NeedsAttentionReason?,
    val displaySubject: String,
    val sourceType: String?,
    val sourceVia: String?,
    val expirationStatus: String?,
    val snoozeBy: IdLong<User>?,
    val snoozeUntil: ZonedDateTime?,
    val unsnoozeOnCustomerReply: Boolean?,
    val nextEventTime: ZonedDateTime?,
    val nextEventUserId: IdLong<User>?,
    val nextEventType: NextEventType?,
    val nextEventCancelOnCustomerReply: Boolean?,
) {
    /**
     * Each adapter converts between a domain type and its stored form: enums, reasons and dates go
     * to String, and user ids go to Long. snoozeUntil and nextEventTime take separate adapters
     * although both map ZonedDateTime to String, so their formats may differ.
     */
    class ColumnAdapters(
        val typeAdapter: ColumnAdapter<TicketType, String>,
        val statusAdapter: ColumnAdapter<Status, String>,
        val stateAdapter: ColumnAdapter<State, String>,
        val needsAttentionReasonAdapter: ColumnAdapter<NeedsAttentionReason, String>,
        val snoozeByAdapter: ColumnAdapter<IdLong<User>, Long>,
        val snoozeUntilAdapter: ColumnAdapter<ZonedDateTime, String>,
        val nextEventTimeAdapter: ColumnAdapter<ZonedDateTime, String>,
        val nextEventUserIdAdapter: ColumnAdapter<IdLong<User>, Long>,
        val nextEventTypeAdapter: ColumnAdapter<NextEventType, String>,
    )
}
