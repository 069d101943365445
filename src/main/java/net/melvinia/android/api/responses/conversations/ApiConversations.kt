package net.melvinia.android.api.responses.conversations

import o2.c_2

/**
 * Not a data class, so equality is by reference and there is no copy().
 */
class ApiConversations(
  @c_2("page") val page: Int,
  @c_2("pages") val pages: Int,
  @c_2("count") val count: Int,
  @c_2("items") val items: List<ApiConversationPreview>,
)
