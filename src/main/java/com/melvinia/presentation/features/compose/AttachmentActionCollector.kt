/*
 * Turns attachment upload results into compose state changes. Offline and message failures show
 * errors against the captured state. An in-progress result adds the mapped attachment, and a
 * success result updates that attachment's status. Both state changes start from reducer.state at
 * the moment of handling, not from the constructor's snapshot, so updates made since the collector
 * was created are kept.
 */
package com.melvinia.presentation.features.compose

import com.melvinia.domain.usecase.AttachmentUploadResult
import com.melvinia.domain.usecase.AttachmentUploadResult.AttachmentUploadInProgress
import com.melvinia.domain.usecase.AttachmentUploadResult.AttachmentUploadSuccess
import com.melvinia.presentation.features.compose.attachments.AttachmentStatus
import kotlinx.coroutines.flow.FlowCollector
import net.melvinia.android.R
import app.conversation.status.FetchResult
import app.conversation.status.FetchResult.Failure
import app.conversation.status.FetchResult.Success

internal class AttachmentActionCollector(
  private val reducer: ComposeReducer,
  private val state: ComposeState
) : FlowCollector<FetchResult> {

  override suspend fun emit(value: FetchResult) = handleAction(value)

  private suspend fun handleAction(action: FetchResult) {
    // Results other than the offline failure, message failure and success cases go to the generic
    // error branch.
    when (action) {
      is Failure.OfflineFailure -> reducer.onOfflineError(state)

      is Failure.MessageFailure -> {
        reducer.onShowErrorText(
          state,
          reducer.androidResources.getString(R.string.attachment_upload_notification_failed)
        )
      }

      is Success -> {
        // The cast is unchecked: a success value that is not an AttachmentUploadResult throws
        // ClassCastException.
        when (val result = action.value as AttachmentUploadResult) {
          is AttachmentUploadInProgress -> {
            val attachmentFile = result.attachmentFile
            // The thread attachment id becomes filePath, and willNotifyWhenDone is true while the
            // upload runs.
            val attachment = reducer.domainToUiMapper.map(
              from = attachmentFile,
              uploadStatus = AttachmentStatus.Uploading(
                filePath = attachmentFile.threadAttachmentId,
                uuid = attachmentFile.uuid,
                willNotifyWhenDone = true
              )
            )
            // Uses the reducer's live state, because attachments added after this collector was
            // built would be lost if the captured state were copied.
            val newState = (reducer.state as ComposeState).withAttachment(attachment)
            reducer.updateState(newState)
          }

          is AttachmentUploadSuccess -> {
            val attachmentFile = result.attachmentFile
            // Passes an Uploading status for the same filePath and uuid, now with
            // willNotifyWhenDone false.
            val newState = (reducer.state as ComposeState).withAttachmentStatus(
              uploadStatus = AttachmentStatus.Uploading(
                filePath = attachmentFile.threadAttachmentId,
                uuid = attachmentFile.uuid,
                willNotifyWhenDone = false
              )
            )
            reducer.updateState(newState)
          }
        }
      }

      else -> reducer.onGenericError(state)
    }
  }
}
