package net.melvinia.android.api.responses.conversations

import o2.c_2

class ApiPrimaryCustomer(
  @c_2("id") val id: Long,
  @c_2("entryId") val entryId: Long?,
)
