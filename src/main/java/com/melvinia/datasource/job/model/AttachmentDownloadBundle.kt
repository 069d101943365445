/*
 * Groups download requests and results under one type, keyed by attachment id.
 */
package com.melvinia.datasource.job.model

import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong

sealed class AttachmentDownloadBundle : AttachmentBundle() {
    abstract val attachmentId: IdLong<ThreadAttachment>
}
