package net.melvinia.android.api.responses.mailboxes

import o2.c_2

/**
 * options is nullable, so a field may carry no option list at all; order is a Long, unlike
 * ApiFieldOption's Int.
 */
internal data class ApiField(
    @field:c_2("id")
    val id: Long,
    @field:c_2("mailboxId")
    val mailboxId: Long,
    @field:c_2("required")
    val required: Boolean,
    @field:c_2("order")
    val order: Long,
    @field:c_2("type")
    val type: String,
    @field:c_2("name")
    val name: String,
    @field:c_2("options")
    val options: List<ApiFieldOption>?
)
