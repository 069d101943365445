package net.melvinia.android.api.responses.mailboxes

import o2.c_2

/**
 * A data class, so two users are equal only when every field, photo included, matches.
 */
internal data class ApiUser(
    @field:c_2("id")
    val id: Long,
    @field:c_2("initials")
    val initials: String,
    @field:c_2("first")
    val first: String,
    @field:c_2("last")
    val last: String,
    @field:c_2("email")
    val email: String,
    @field:c_2("mention")
    val mention: String,
    @field:c_2("type")
    val type: String,
    @field:c_2("photo")
    val photo: String
)
