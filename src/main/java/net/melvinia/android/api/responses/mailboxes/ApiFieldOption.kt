package net.melvinia.android.api.responses.mailboxes

import o2.c_2

/**
 * Not a data class, so equals compares identity rather than id or label.
 */
internal class ApiFieldOption(
    @field:c_2("id")
    val id: Long,
    @field:c_2("order")
    val order: Int,
    @field:c_2("label")
    val label: String
)
