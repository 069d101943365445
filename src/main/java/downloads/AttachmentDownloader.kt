package downloads

import java.io.File

/**
 * Downloads conversation attachments in the background and opens finished files. Results arrive
 * through the callbacks given to registerReceiver.
 */
interface AttachmentDownloader {
    fun registerReceiver(
        onAttachmentDownloaded: (File?, String?) -> Unit,
        onAttachmentDownloadInProgress: () -> Unit,
        onAttachmentDownloadError: () -> Unit
    )

    fun unregisterReceiver()

    fun downloadAttachment(conversationId: Long, attachmentId: Long, filename: String?, mimeType: String?)

    fun openAttachment(file: File, mimeType: String?)
}
