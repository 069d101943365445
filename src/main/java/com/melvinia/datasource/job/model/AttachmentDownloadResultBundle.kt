/*
 * Converts the extras an attachment download job puts on an Intent into a typed success or error
 * result, and turns either result back into a Bundle. from() reads the attachment id first, then
 * lets the exception extra choose the error variant; only when it is absent is a file URI string
 * required. Both variants write the same keys that from() reads.
 */
package com.melvinia.datasource.job.model

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong

sealed class AttachmentDownloadResultBundle : AttachmentDownloadBundle() {

  companion object {
    fun from(intent: Intent): AttachmentDownloadResultBundle {
      val bundle = intent.extras
      // The safe cast yields null when the extra is missing or has another type, so either case
      // leads to the success path.
      val exception = bundle?.get("EXTRA_ATTACHMENT_EXCEPTION") as? MelviNiaException
      // Without any extras, the error message is the string form of Unit
      val attachmentId = bundle?.let {
        // Both outcomes need the id, so a missing or mistyped id throws before the exception check
        // is made.
        it.get(
          "EXTRA_THREAD_ATTACHMENT_ID"
        ) as? IdLong<ThreadAttachment>
          ?: throw IllegalArgumentException("Required Bundle extra " +
              "with key: \"EXTRA_THREAD_ATTACHMENT_ID\" is null!")
      } ?: throw IllegalArgumentException(Unit.toString())
      if (exception != null) {
        return AttachmentDownloadErrorBundle(
          attachmentId,
          exception
        )
      }

      // Reached only when no exception extra was found, so a success result must carry the URI
      // string.
      val downloadedFilePath = bundle?.let {
        it.get(
          "EXTRA_DOWNLOADED_FILE_URI"
        ) as? String ?: throw IllegalArgumentException("Required Bundle extra " +
            "with key: \"EXTRA_DOWNLOADED_FILE_URI\" is null!")
      } ?: throw IllegalArgumentException(Unit.toString())

      return AttachmentDownloadSuccessBundle(
        attachmentId,
        downloadedFilePath
      )
    }
  }

  data class AttachmentDownloadSuccessBundle(
    override val attachmentId: IdLong<ThreadAttachment>,
    val fileUri: String
  ) : AttachmentDownloadResultBundle() {

    /**
     * These keys mirror the ones from() reads, so an Intent carrying these extras is parsed back
     * as the success variant.
     */
    override fun get(): Bundle = bundleOf(
      "EXTRA_THREAD_ATTACHMENT_ID" to attachmentId,
      "EXTRA_DOWNLOADED_FILE_URI" to fileUri
    )

  }

  data class AttachmentDownloadErrorBundle(
    override val attachmentId: IdLong<ThreadAttachment>,
    val exception: MelviNiaException
  ) : AttachmentDownloadResultBundle() {

    override fun get(): Bundle = bundleOf(
      "EXTRA_THREAD_ATTACHMENT_ID" to attachmentId,
      "EXTRA_ATTACHMENT_EXCEPTION" to exception
    )

  }
}
