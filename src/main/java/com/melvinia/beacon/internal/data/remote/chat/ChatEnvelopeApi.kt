package com.melvinia.beacon.internal.data.remote.chat

/** A chat as the chat API gives it: its customer, and its agent once one is assigned. */
data class ChatEnvelopeApi(
    val id: String,
    val customer: UserApi,
    val agent: UserApi? = null,
    val status: String = "",
    val createdAt: String = ""
)
