/*
 * Upload progress for one attachment: both states carry the current AttachmentFile, so callers can
 * read it without matching on the state.
 */
package com.melvinia.domain.usecase

import com.melvinia.domain.model.conversation.thread.AttachmentFile

sealed class AttachmentUploadResult {
    abstract val attachmentFile: AttachmentFile

    data class AttachmentUploadInProgress(override val attachmentFile: AttachmentFile) :
        AttachmentUploadResult()

    data class AttachmentUploadSuccess(override val attachmentFile: AttachmentFile) :
        AttachmentUploadResult()
}
