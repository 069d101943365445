/*
 * One-off signals from the reply reducer to its screen, apart from the view state;
 * ConversationActivity acts on all but DraftChanged.
 */
package com.melvinia.beacon.internal.presentation.ui.reply

import c8.BeaconViewEvent
import com.melvinia.beacon.internal.domain.model.AttachmentUploadException

/** The reply form's one-off events. */
sealed class ReplyEvent : BeaconViewEvent {
    object AttachmentLimitReached : ReplyEvent()
    object AttachmentAvailable : ReplyEvent()
    object NoContent : ReplyEvent()
    data class UploadFailed(val error: AttachmentUploadException) : ReplyEvent()
    data class DraftChanged(val hasDraft: Boolean) : ReplyEvent()
}
