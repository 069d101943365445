/*
 * Holds conversation details deserialized by Moshi. The type, state and status come in as raw
 * strings, and computed properties map them to enums, with a fallback constant when nothing
 * matches. Because the fallback is a single enum constant, its originalValue holds the most recent
 * unmatched raw value, shared by every instance that reads it. A missing source is replaced by a
 * default TicketSourceApi.
 */
package com.melvinia.api.model.response.conversation

import app.logging.GlobalLogger
import com.melvinia.api.model.response.conversation.thread.ScheduledApi
import com.melvinia.api.model.response.customer.CustomerApi
import com.melvinia.api.model.response.tag.TagApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, an absent "following" or "attachments" key takes the Kotlin default
 * false. Non-null fields without defaults, such as id or assignee, must be present in the JSON or
 * the adapter fails.
 */
@JsonClass(generateAdapter = true)
data class ConversationDetailsApi(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val _typeValue: String,
    @Json(name = "defaultViewId") val viewId: String,
    @Json(name = "state") val _stateValue: String,
    @Json(name = "number") val number: Long,
    @Json(name = "threads") val threadCount: Int,
    @Json(name = "status") val _statusValue: String,
    @Json(name = "subject") val subject: String?,
    @Json(name = "displaySubject") val displaySubject: String,
    @Json(name = "mailboxId") val mailboxId: Long,
    @Json(name = "tags") val tags: List<TagApi>?,
    @Json(name = "customFields") val customFields: List<ConversationCustomFieldApi>?,
    @Json(name = "following") val isFollowing: Boolean = false,
    @Json(name = "primaryCustomer") val primaryCustomer: PrimaryCustomerApi?,
    @Json(name = "mostRecentCustomerId") val mostRecentCustomerId: Long,
    @Json(name = "customers") val customers: List<CustomerApi>?,
    @Json(name = "cc") val ccEmails: List<String>?,
    @Json(name = "bcc") val bccEmails: List<String>?,
    @Json(name = "assignee") val assignee: AssigneeApi,
    @Json(name = "aliases") val aliases: List<String>?,
    @Json(name = "aliasUsed") val aliasUsed: String?,
    @Json(name = "attachments") val hasAttachments: Boolean = false,
    @Json(name = "preview") val preview: String?,
    @Json(name = "userUpdatedAt") val userUpdatedAt: String?,
    @Json(name = "createdBy") val createdBy: CreatedByApi?,
    @Json(name = "createdAt") val createdAt: String?,
    @Json(name = "closedAt") val closedAt: String?,
    @Json(name = "closedBy") val closedBy: ClosedByApi?,
    @Json(name = "source") val _source: TicketSourceApi?,
    @Json(name = "customerWaitingSince") val customerWaitingSince: CustomerWaitingSinceApi?,
    @Json(name = "expiration") val expiration: ExpirationApi?,
    @Json(name = "snooze") val snoozeDetails: SnoozeDetailsApi?,
    @Json(name = "nextEvent") val nextEvent: NextEventApi?,
    @Json(name = "nextSchedule") val nextSchedule: ScheduledApi?
) {

    // A null _source yields a new default TicketSourceApi on each read, so callers never see null
    // but also get no shared instance.
    val source: TicketSourceApi
        get() = _source ?: TicketSourceApi()

    // Case-insensitive lookup; unknown values fall back to a default that keeps the raw value and is logged.
    val state: TicketStateApi
        get() {
            val value = _stateValue
            val fallback = TicketStateApi.UNKNOWN
            // Each read scans values() again, because the result is not cached. A match returns at
            // once, without touching the fallback or logging. For example, a raw value that
            // differs from an enum value only in letter case still returns that constant.
            TicketStateApi.values().firstOrNull { it.value.equals(value, ignoreCase = true) }?.let { return it }
            // This writes into the shared constant before returning it. A later unmatched value
            // from any instance overwrites it.
            fallback.originalValue = value
            GlobalLogger.debug(
                "Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class " +
                    TicketStateApi::class.java.simpleName
            )
            return fallback
        }

    val status: TicketStatusApi
        get() {
            val value = _statusValue
            val fallback = TicketStatusApi.NONE
            // Same lookup as state, but NONE serves as the fallback here rather than UNKNOWN.
            TicketStatusApi.values().firstOrNull { it.value.equals(value, ignoreCase = true) }?.let { return it }
            fallback.originalValue = value
            GlobalLogger.debug(
                "Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class " +
                    TicketStatusApi::class.java.simpleName
            )
            return fallback
        }

    val type: TicketTypeApi
        get() {
            val value = _typeValue
            val fallback = TicketTypeApi.UNKNOWN
            // Same pattern again: a miss stores the raw type string on UNKNOWN and logs it at
            // debug level.
            TicketTypeApi.values().firstOrNull { it.value.equals(value, ignoreCase = true) }?.let { return it }
            fallback.originalValue = value
            GlobalLogger.debug(
                "Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class " +
                    TicketTypeApi::class.java.simpleName
            )
            return fallback
        }
}
