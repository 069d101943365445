/*
 * Maps an attachment url to one of the known attachments by the numeric id in its last path
 * segment, then passes that attachment to the download callback and returns whether the request
 * went through.
 */
package net.melvinia.android.domain.conversations.details.view

import net.melvinia.android.domain.conversations.details.model.AttachmentUi

class AttachmentDownloadHandler(
    private val attachments: List<AttachmentUi>,
    private val onAttachmentDownloadRequest: (AttachmentUi) -> Unit
) {

    fun handleAttachmentUrl(url: String): Boolean {
        if (attachments.isEmpty()) {
            return false
        }
        // Blank urls return false. A url like ".../files/42" gives id 42, while one ending in a
        // slash leaves an empty last segment that fails to parse and also returns false.
        val nonEmptyUrl = url.takeIf { !it.isBlank() } ?: return false

        // The attachment id is the last path segment of the url.
        val attachmentId =
            Regex("/").split(nonEmptyUrl, 0).last().toLongOrNull()
                ?: return false
        val attachment =
            attachments.firstOrNull { it.id == attachmentId }
                ?: return false

        // An exception from the callback is caught and reported as false rather than thrown.
        return runCatching { onAttachmentDownloadRequest(attachment) }
            .isSuccess
    }
}
