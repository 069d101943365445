/*
 * Upload response body from which Moshi reads only the attachmentId field.
 */
package com.melvinia.api.model.response.conversation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttachmentUploadApi(
    @Json(name = "attachmentId") val attachmentId: Long
)
