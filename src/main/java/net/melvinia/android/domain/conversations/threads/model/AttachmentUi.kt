/*
 * Parcelable UI copy of an attachment, so it can travel in Bundles and Intents; from copies the
 * five fields of an AttachmentEntity unchanged, with no conversion.
 */
package net.melvinia.android.domain.conversations.threads.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.melvinia.android.database.AttachmentEntity

@Parcelize
data class AttachmentUi(
    val id: Long,
    val conversationId: Long,
    val threadId: Long,
    val filename: String,
    val filesize: Long
) : Parcelable {

    companion object {
        fun from(db: AttachmentEntity): AttachmentUi {
            return AttachmentUi(
                id = db.id,
                conversationId = db.conversationId,
                threadId = db.threadId,
                filename = db.filename,
                filesize = db.filesize
            )
        }
    }
}
