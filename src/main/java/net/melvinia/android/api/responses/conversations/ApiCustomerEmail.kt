/*
 * Gson maps the email entry, filling isDefault from the JSON key default.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiCustomerEmail(
    @SerializedName("id")
    val id: Long,
    @SerializedName("value")
    val value: String,
    @SerializedName("default")
    val isDefault: Boolean
)
