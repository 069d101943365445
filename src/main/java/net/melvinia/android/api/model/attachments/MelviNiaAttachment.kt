/*
 * Holds one file picked for upload: its name, size, media type, request body, the multipart part
 * built from them, and its two URIs.
 */
package net.melvinia.android.api.model.attachments

import java.net.URLEncoder
import java.util.UUID
import okhttp3.MultipartBody
import okhttp3.RequestBody

data class MelviNiaAttachment(
    val filename: String,
    val fileSize: Long,
    val mediaType: AttachmentMediaType,
    val requestBody: RequestBody,
    val filePart: MultipartBody.Part,
    val localUri: String,
    val originalUri: String
) {
    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode and
     * toString, and each copy() call draws a fresh random value.
     */
    val uuid: String = generateUuid()

    companion object {
        fun createFilePart(filename: String, requestBody: RequestBody): MultipartBody.Part {
            // Form encoding turns spaces into plus signs, so "my file.pdf" is sent as
            // "my+file.pdf" under the form field "attachment".
            val encodedFileName = URLEncoder.encode(filename, Charsets.UTF_8.name())
            return MultipartBody.Part.createFormData(
                "attachment",
                encodedFileName,
                requestBody
            )
        }

        fun generateUuid(): String = UUID.randomUUID().toString()
    }
}
