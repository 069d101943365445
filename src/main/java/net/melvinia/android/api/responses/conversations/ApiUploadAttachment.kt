/*
 * Gson model of an upload response that holds only the attachment id.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiUploadAttachment(
    @SerializedName("attachmentId") val attachmentId: Long
)
