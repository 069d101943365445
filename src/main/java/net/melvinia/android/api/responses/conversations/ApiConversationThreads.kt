package net.melvinia.android.api.responses.conversations

import o2.c_2

data class ApiConversationThreads(
  @c_2("pages") val pages: Long = 0,
  @c_2("count") val count: Long,
  @c_2("items") val items: List<ApiConversationThread>,
)
