/*
 * Holds the full state of one conversation, read from JSON by Gson, which fills each constructor
 * property from the key named in its @SerializedName. Besides plain values, it nests objects for
 * tags, custom fields, the primary customer, the customer list, the assignee, the source,
 * expiration, snooze and the next event and schedule. The threads value is held as a Long, not as
 * a list of threads.
 */
package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.conversation.thread.ScheduledApi
import com.melvinia.api.model.response.customer.CustomerApi
import com.google.gson.annotations.SerializedName

/**
 * Being a data class, two instances with equal values are equal and can be copied with changes.
 * Two properties differ from their JSON keys: defaultViewId is read into viewId and customFields
 * into fields. Nullable types mark the values callers must check for null, such as subject next to
 * the non-null displaySubject.
 */
data class ApiConversationDetails(
    @SerializedName(value = "id") val id: Long,
    @SerializedName(value = "type") val type: String,
    @SerializedName(value = "defaultViewId") val viewId: String,
    @SerializedName(value = "number") val number: Int,
    @SerializedName(value = "status") val status: String,
    @SerializedName(value = "subject") val subject: String?,
    @SerializedName(value = "displaySubject") val displaySubject: String,
    @SerializedName(value = "mailboxId") val mailboxId: Long,
    @SerializedName(value = "tags") val tags: List<ApiTag>?,
    @SerializedName(value = "customFields") val fields: List<ApiConversationCustomField>?,
    @SerializedName(value = "primaryCustomer") val primaryCustomer: ApiPrimaryCustomer,
    @SerializedName(value = "assignee") val assignee: ApiAssignee,
    @SerializedName(value = "customers") val customers: List<CustomerApi>,
    @SerializedName(value = "threads") val threads: Long,
    @SerializedName(value = "cc") val cc: List<String>?,
    @SerializedName(value = "bcc") val bcc: List<String>?,
    @SerializedName(value = "following") val following: Boolean,
    @SerializedName(value = "state") val state: String,
    @SerializedName(value = "mostRecentCustomerId") val mostRecentCustomerId: Long,
    @SerializedName(value = "aliasUsed") val aliasUsed: String?,
    @SerializedName(value = "aliases") val aliases: List<String>?,
    @SerializedName(value = "source") val source: ApiConversationThreadSource?,
    @SerializedName(value = "expiration") val expiration: ApiExpiration?,
    @SerializedName(value = "snooze") val snooze: ApiSnoozeDetails?,
    @SerializedName(value = "nextEvent") val nextEvent: ApiNextEvent?,
    @SerializedName(value = "nextSchedule") val nextSchedule: ScheduledApi?
)
