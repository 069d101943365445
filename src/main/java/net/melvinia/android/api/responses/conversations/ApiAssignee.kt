/*
 * Holds an assignee parsed by Gson from the JSON keys id, first, last, type and email, all
 * declared non-null.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiAssignee(
    @SerializedName("id") val id: Long,
    @SerializedName("first") val first: String,
    @SerializedName("last") val last: String,
    @SerializedName("type") val type: String,
    @SerializedName("email") val email: String
)
