/*
 * Links a conversation's primary customer id to an optional entry id.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiPrimaryCustomer(
  @SerializedName("id") val id: Long,
  @SerializedName("entryId") val entryId: Long?,
)
