/*
 * Fetches an attachment's data through the attachments API by packing the given identifiers into
 * one request parameter object and sending the download to the external files directory supplied
 * at construction.
 */
package app.attachments

import app.api2.AttachmentApi
import java.io.File
import net.melvinia.android.api.requests.conversations.parameters.GetAttachmentDataParameters

class AttachmentDataLoader(
    private val attachmentsService: AttachmentApi,
    private val externalFilesDir: File
) {
    suspend fun loadAttachmentData(
        conversationId: Long,
        threadId: Long,
        attachmentId: String
    ) = attachmentsService.getAttachmentData(
        GetAttachmentDataParameters(
            conversationId = conversationId,
            attachmentId = threadId,
            filename = attachmentId
        ),
        destFile = externalFilesDir
    )
}
