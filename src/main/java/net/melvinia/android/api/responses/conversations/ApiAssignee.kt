package net.melvinia.android.api.responses.conversations

import o2.c_2

/**
 * Every field is non-nullable, unlike ApiAttachment, where any field may be null.
 */
data class ApiAssignee(
    @c_2("id") val id: Long,
    @c_2("first") val first: String,
    @c_2("last") val last: String,
    @c_2("type") val type: String,
    @c_2("email") val email: String
)
