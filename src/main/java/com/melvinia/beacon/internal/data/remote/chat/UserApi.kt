package com.melvinia.beacon.internal.data.remote.chat

/** A chat's customer or agent as the chat API gives it. */
data class UserApi(
    val id: Long?,
    val type: AuthorType = AuthorType.customer,
    val displayName: String? = null,
    val initials: String? = null,
    val photo: String? = null
)
