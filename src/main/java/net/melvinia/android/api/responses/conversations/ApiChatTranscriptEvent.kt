/*
 * Gson model of one transcript event. Every field is nullable, the author is a nested object, and
 * attachments arrive as a list of Long values.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiChatTranscriptEvent(
    @SerializedName("type") val type: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("body") val body: String?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("author") val author: ApiChatTranscriptAuthor?,
    @SerializedName("attachments") val attachments: List<Long>?
)
