/*
 * Describes one field of a mailbox as Gson reads it from JSON, with each property bound to its
 * JSON key by a field-level SerializedName annotation.
 */
package net.melvinia.android.api.responses.mailboxes

import com.google.gson.annotations.SerializedName

/**
 * Only options is nullable, so a field may come with no option list at all.
 */
data class ApiField(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("mailboxId")
    val mailboxId: Long,
    @field:SerializedName("required")
    val required: Boolean,
    @field:SerializedName("order")
    val order: Long,
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("options")
    val options: List<ApiFieldOption>?
)
