package net.melvinia.android.api.responses.conversations

import o2.c_2

/**
 * Only displayName is non-null; every other creator field may be null.
 */
data class ApiConversationThreadCreator(
  @c_2("id") val id: Long?,
  @c_2("type") val type: String?,
  @c_2("email") val email: String?,
  @c_2("alias") val alias: String?,
  @c_2("photoUrl") val photoUrl: String?,
  @c_2("displayName") val displayName: String,
)
