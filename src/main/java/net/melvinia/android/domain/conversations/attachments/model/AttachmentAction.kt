/*
 * Models each state an attachment passes through in a conversation as one Parcelable sealed type,
 * so any state can be put in a Bundle or Intent. Pending, Failure and Completed are built from a
 * MelviNiaAttachment, Completed can also be built from a stored AttachmentModel, and Deleted is
 * built from a Completed. Every variant has the same uuid, file and media fields, so callers can
 * read them without checking which variant they hold. File names taken from a MelviNiaAttachment
 * pass through getRawFileName, which drops any directory path.
 */
package net.melvinia.android.domain.conversations.attachments.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.melvinia.android.api.model.attachments.AttachmentMediaType
import net.melvinia.android.api.model.attachments.MelviNiaAttachment
import net.melvinia.android.data.AttachmentModel

sealed class AttachmentAction : Parcelable {
  abstract val uuid: String
  abstract val fileUri: String?
  abstract val fileName: String
  abstract val fileSize: Long
  abstract val mediaType: AttachmentMediaType

  @Parcelize
  data class Completed(
    val attachmentId: Long,
    val conversationId: Long,
    override val uuid: String,
    override val fileUri: String?,
    override val fileName: String,
    override val fileSize: Long,
    override val mediaType: AttachmentMediaType
  ) : AttachmentAction() {
    companion object {
      /**
       * Both ids come from the caller. The uuid comes from the attachment, so it matches a Pending
       * built from the same attachment.
       */
      fun from(conversationId: Long, attachmentId: Long, attachment: MelviNiaAttachment) =
          Completed(
              attachmentId,
              conversationId,
              attachment.uuid,
              attachment.originalUri,
              getRawFileName(attachment.filename),
              attachment.fileSize,
              attachment.mediaType
          )

      /**
       * A new uuid is generated here, so this action does not match any Pending or Failure that
       * came before it. fileUri is always null. The file name is used as stored, without path
       * stripping. The media type is worked out from the file name.
       */
      fun from(attachment: AttachmentModel): Completed = Completed(
          uuid = MelviNiaAttachment.generateUuid(),
          attachmentId = attachment.attachmentId,
          conversationId = attachment.conversationId,
          fileName = attachment.fileName,
          fileSize = attachment.fileSize,
          fileUri = null,
          mediaType = AttachmentMediaType.fromName(attachment.fileName)
      )
    }
  }

  @Parcelize
  data class Failure(
    val errorMessage : String,
    override val uuid: String,
    override val fileUri: String?,
    override val fileName: String,
    override val fileSize: Long,
    override val mediaType: AttachmentMediaType,
  ) : AttachmentAction() {

    companion object {
      /**
       * Keeps the source attachment's uuid, so Pending, Failure and Completed actions built from
       * one MelviNiaAttachment share it.
       */
      fun from(errorMessage: String, attachment: MelviNiaAttachment) = Failure(
        errorMessage = errorMessage,
        uuid = attachment.uuid,
        fileUri = attachment.originalUri,
        fileName = getRawFileName(attachment.filename),
        fileSize = attachment.fileSize,
        mediaType = attachment.mediaType
      )
    }
  }

  @Parcelize
  data class Pending(
    override val uuid: String,
    override val fileUri: String?,
    override val fileName: String,
    override val fileSize: Long,
    override val mediaType: AttachmentMediaType
  ) : AttachmentAction() {
    companion object {
      fun from(attachment: MelviNiaAttachment) =
          Pending(
              attachment.uuid,
              attachment.originalUri,
              getRawFileName(attachment.filename),
              attachment.fileSize,
              attachment.mediaType
          )
    }
  }

  @Parcelize
  data class Deleted(
    val attachmentId: Long,
    override val uuid: String,
    override val fileUri: String?,
    override val fileName: String,
    override val fileSize: Long,
    override val mediaType: AttachmentMediaType,
  ) : AttachmentAction() {
    companion object {
      /**
       * Keeps attachmentId and uuid so the deletion can be matched to its Completed action.
       * conversationId is not carried over.
       */
      fun from(attachment: Completed): Deleted = Deleted(
          attachmentId = attachment.attachmentId,
          uuid = attachment.uuid,
          fileUri = attachment.fileUri,
          fileName = attachment.fileName,
          fileSize = attachment.fileSize,
          mediaType = attachment.mediaType
      )
    }
  }

  companion object {
    // Last path segment, ignoring trailing empty segments
    private fun getRawFileName(rawFile: String): String {
      // Example: "docs/a.pdf/" splits into "docs", "a.pdf" and "". The trailing "" is dropped, so
      // "a.pdf" is returned. A name with no "/" is returned unchanged.
      val parts = rawFile.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
      return parts[parts.size - 1]
    }
  }
}
