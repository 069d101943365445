/*
 * Gson model of one transcript attachment: its numeric id, creation time string, MIME type and
 * file name.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiChatTranscriptAttachment(
    @SerializedName("id") val id: Long,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("mimeType") val mimeType: String,
    @SerializedName("filename") val filename: String
)
