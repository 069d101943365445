/*
 * Models the state of one thread attachment as a parcelable sealed hierarchy, so it can be saved
 * inside AttachmentUi. Every state carries the attachment id. Idle and Virus are never in flight.
 * Uploading, Downloading and Deleting take inFlight from their caller, and Uploading also keeps a
 * UUID.
 */
package com.melvinia.presentation.features.compose.attachments

import android.os.Parcelable
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong
import java.util.UUID
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class AttachmentStatus : Parcelable {
    abstract val attachmentId: IdLong<ThreadAttachment>
    abstract val inFlight: Boolean

    /**
     * Lets callers such as AttachmentUi.getMediaIcon test for the virus state without a type
     * check.
     */
    val isVirus: Boolean get() = this is Virus

    @Parcelize
    data class Idle(override val attachmentId: IdLong<ThreadAttachment>) : AttachmentStatus() {
        override val inFlight: Boolean get() = false
    }

    @Parcelize
    data class Uploading(
        override val attachmentId: IdLong<ThreadAttachment>,
        val uuid: UUID,
        override val inFlight: Boolean,
    ) : AttachmentStatus()

    @Parcelize
    data class Downloading(
        override val attachmentId: IdLong<ThreadAttachment>,
        override val inFlight: Boolean,
    ) : AttachmentStatus()

    @Parcelize
    data class Deleting(
        override val attachmentId: IdLong<ThreadAttachment>,
        override val inFlight: Boolean,
    ) : AttachmentStatus()

    @Parcelize
    data class Virus(override val attachmentId: IdLong<ThreadAttachment>) : AttachmentStatus() {
        override val inFlight: Boolean get() = false
    }
}
