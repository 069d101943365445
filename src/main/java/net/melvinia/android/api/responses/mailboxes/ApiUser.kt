/*
 * Represents a user as read from JSON, with id, initials, first and last name, email, mention,
 * type and photo each mapped by SerializedName.
 */
package net.melvinia.android.api.responses.mailboxes

import com.google.gson.annotations.SerializedName

/**
 * Every property has a non-null type, and type and photo are kept as plain strings.
 */
data class ApiUser(
    @field:SerializedName("id")
    val id: Long,
    @field:SerializedName("initials")
    val initials: String,
    @field:SerializedName("first")
    val first: String,
    @field:SerializedName("last")
    val last: String,
    @field:SerializedName("email")
    val email: String,
    @field:SerializedName("mention")
    val mention: String,
    @field:SerializedName("type")
    val type: String,
    @field:SerializedName("photo")
    val photo: String
)
