package net.melvinia.android.api.responses.conversations

import o2.c_2

/**
 * Only id is guaranteed; names, email and displayName may each be null.
 */
class ApiPreviewCustomer(
  @c_2("id") val id: Long,
  @c_2("first") val first: String?,
  @c_2("last") val last: String?,
  @c_2("email") val email: String?,
  @c_2("displayName") val displayName: String?,
)
