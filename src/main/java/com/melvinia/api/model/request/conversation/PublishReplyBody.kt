/*
 * Request body for publishing a reply on a thread, serialized by a Moshi-generated adapter.
 * Several property names differ from their JSON keys, for example assigneeId is sent as assignedTo
 * and handleTimeInSeconds as handleTime, so renaming a property leaves the JSON unchanged while
 * editing a @Json name changes it.
 */
package com.melvinia.api.model.request.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishReplyBody(
    @Json(name = "threadId") val threadId: Long,
    @Json(name = "customerId") val customerId: Long,
    @Json(name = "text") val text: String?,

    @Json(name = "status") val status: String,
    @Json(name = "assignedTo") val assigneeId: Long,

    @Json(name = "handleTime") val handleTimeInSeconds: Long,
    @Json(name = "savedReplies") val savedReplies: List<Long>?,
    @Json(name = "snooze") val snooze: SnoozeBody?,
    @Json(name = "entryId") val customerEmailId: Long? = null,
    @Json(name = "sendAsCreator") val sendAsCreator: Boolean = false,
    @Json(name = "aliasUsed") val emailAliasUsed: String? = null,
    @Json(name = "cc") val ccEmails: List<String>? = null,
    @Json(name = "bcc") val bccEmails: List<String>? = null
)
