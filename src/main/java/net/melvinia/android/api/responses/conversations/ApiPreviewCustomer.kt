/*
 * Holds a preview's customer; id is required, while the name, email and displayName fields are
 * nullable.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiPreviewCustomer(
  @SerializedName("id") val id: Long,
  @SerializedName("first") val first: String?,
  @SerializedName("last") val last: String?,
  @SerializedName("email") val email: String?,
  @SerializedName("displayName") val displayName: String?,
)
