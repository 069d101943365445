package net.melvinia.android.api.responses.conversations

import o2.c_2

data class ApiExpiration(
  @c_2("status") val status: String,
)
