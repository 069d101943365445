/*
 * Passes an attachment download request and its destination file to the injected downloader and
 * returns that downloader's result unchanged.
 */
package app.api2

import api.services.AttachmentDownloader
import java.io.File
import net.melvinia.android.api.requests.conversations.parameters.GetAttachmentDataParameters

class AttachmentApi(private val apiClient: AttachmentDownloader) {
    suspend fun getAttachmentData(parameters: GetAttachmentDataParameters, destFile: File) =
        apiClient.downloadAttachment(parameters, destFile)
}
