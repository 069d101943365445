package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.conversation.thread.ScheduledApi
import com.melvinia.api.model.response.customer.CustomerApi
import o2.c_2

/**
 * As a data class, equals, hashCode and copy cover every property listed here, so adding a field
 * changes how two instances compare. Some property names differ from their annotation values, such
 * as viewId for "defaultViewId" and fields for "customFields". Renaming one of these properties
 * leaves its annotation value unchanged.
 */
data class ApiConversationDetails(
    @c_2(value = "id") val id: Long,
    @c_2(value = "type") val type: String,
    @c_2(value = "defaultViewId") val viewId: String,
    @c_2(value = "number") val number: Int,
    @c_2(value = "status") val status: String,
    @c_2(value = "subject") val subject: String?,
    @c_2(value = "displaySubject") val displaySubject: String,
    @c_2(value = "mailboxId") val mailboxId: Long,
    @c_2(value = "tags") val tags: List<ApiTag>?,
    @c_2(value = "customFields") val fields: List<ApiConversationCustomField>?,
    @c_2(value = "primaryCustomer") val primaryCustomer: ApiPrimaryCustomer,
    @c_2(value = "assignee") val assignee: ApiAssignee,
    @c_2(value = "customers") val customers: List<CustomerApi>,
    @c_2(value = "threads") val threads: Long,
    @c_2(value = "cc") val cc: List<String>?,
    @c_2(value = "bcc") val bcc: List<String>?,
    @c_2(value = "following") val following: Boolean,
    @c_2(value = "state") val state: String,
    @c_2(value = "mostRecentCustomerId") val mostRecentCustomerId: Long,
    @c_2(value = "aliasUsed") val aliasUsed: String?,
    @c_2(value = "aliases") val aliases: List<String>?,
    @c_2(value = "source") val source: ApiConversationThreadSource?,
    @c_2(value = "expiration") val expiration: ApiExpiration?,
    @c_2(value = "snooze") val snooze: ApiSnoozeDetails?,
    @c_2(value = "nextEvent") val nextEvent: ApiNextEvent?,
    @c_2(value = "nextSchedule") val nextSchedule: ScheduledApi?
)
