/*
 * Gson model of one agent in a transcript. Every field is nullable and defaults to null, so an
 * absent JSON key leaves that field null.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiChatTranscriptAgent(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("fullName") val fullName: String? = null,
    @SerializedName("initials") val initials: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("photo") val photo: String? = null
)
