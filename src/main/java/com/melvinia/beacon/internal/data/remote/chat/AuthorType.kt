package com.melvinia.beacon.internal.data.remote.chat

/** Who wrote a chat event; the names are the API's and the stored rows' text. */
enum class AuthorType { customer, agent, system }
