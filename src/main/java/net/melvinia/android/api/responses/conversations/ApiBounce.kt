/*
 * Holds a bounce's code, reason and error from JSON, and each of them may be null.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiBounce(
    @SerializedName("code") val code: Int?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("error") val error: String?
)
