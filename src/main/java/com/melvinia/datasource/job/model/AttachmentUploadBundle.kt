/*
 * Base type for upload job bundles, where each subtype must supply an attachment id and a UUID.
 */
package com.melvinia.datasource.job.model

import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong
import java.util.UUID

sealed class AttachmentUploadBundle : AttachmentBundle() {

  abstract val attachmentId: IdLong<ThreadAttachment>
  abstract val uuid: UUID

}
