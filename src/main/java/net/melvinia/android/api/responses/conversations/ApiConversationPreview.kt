/*
 * Holds a shorter summary of one conversation, read from JSON by Gson. It has a single optional
 * customer, preview text, a folder id and an attachments flag instead of the detail type's
 * customer list, custom fields and scheduling.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so two instances with the same values are not equal
 * under == and have no copy method. The JSON key userUpdatedAt is read into updatedAt. The
 * attachments value is a nullable Boolean, so it can be true, false or null.
 */
class ApiConversationPreview(
    @SerializedName(value = "id") val id: Long,
    @SerializedName(value = "type") val type: String,
    @SerializedName(value = "preview") val preview: String?,
    @SerializedName(value = "folderId") val folderId: String,
    @SerializedName(value = "mailboxId") val mailboxId: Long,
    @SerializedName(value = "tags") val tags: List<ApiTag>?,
    @SerializedName(value = "attachments") val attachments: Boolean?,
    @SerializedName(value = "threads") val threads: Long,
    @SerializedName(value = "userUpdatedAt") val updatedAt: String?,
    @SerializedName(value = "displayDate") val displayDate: String?,
    @SerializedName(value = "subject") val subject: String?,
    @SerializedName(value = "displaySubject") val displaySubject: String,
    @SerializedName(value = "status") val status: String,
    @SerializedName(value = "assignee") val assignee: ApiAssignee,
    @SerializedName(value = "customer") val customer: ApiPreviewCustomer?,
    @SerializedName(value = "number") val number: Int,
    @SerializedName(value = "state") val state: String,
    @SerializedName(value = "needsAttentionReason") val needsAttentionReason: String?,
    @SerializedName(value = "snooze") val snooze: ApiSnoozeDetails?,
    @SerializedName(value = "nextEvent") val nextEvent: ApiNextEvent?
)
