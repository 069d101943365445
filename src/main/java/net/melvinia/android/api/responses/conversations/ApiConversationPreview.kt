package net.melvinia.android.api.responses.conversations

import o2.c_2

/**
 * Unlike ApiConversationDetails, this is a plain class, so two instances holding the same values
 * are still unequal. updatedAt carries the annotation value "userUpdatedAt". customer is nullable
 * here, while primaryCustomer in the details type is not.
 */
class ApiConversationPreview(
    @c_2(value = "id") val id: Long,
    @c_2(value = "type") val type: String,
    @c_2(value = "preview") val preview: String?,
    @c_2(value = "folderId") val folderId: String,
    @c_2(value = "mailboxId") val mailboxId: Long,
    @c_2(value = "tags") val tags: List<ApiTag>?,
    @c_2(value = "attachments") val attachments: Boolean?,
    @c_2(value = "threads") val threads: Long,
    @c_2(value = "userUpdatedAt") val updatedAt: String?,
    @c_2(value = "displayDate") val displayDate: String?,
    @c_2(value = "subject") val subject: String?,
    @c_2(value = "displaySubject") val displaySubject: String,
    @c_2(value = "status") val status: String,
    @c_2(value = "assignee") val assignee: ApiAssignee,
    @c_2(value = "customer") val customer: ApiPreviewCustomer?,
    @c_2(value = "number") val number: Int,
    @c_2(value = "state") val state: String,
    @c_2(value = "needsAttentionReason") val needsAttentionReason: String?,
    @c_2(value = "snooze") val snooze: ApiSnoozeDetails?,
    @c_2(value = "nextEvent") val nextEvent: ApiNextEvent?
)
