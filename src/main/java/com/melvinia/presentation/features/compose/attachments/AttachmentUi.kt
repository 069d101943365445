/*
 * Holds what the compose screen needs to show one attachment: its file name, size, MIME type and
 * current status. The secondary constructor maps a domain ThreadAttachment to this shape. The two
 * helpers turn the size and the type into display values.
 */
package com.melvinia.presentation.features.compose.attachments

import android.os.Parcelable
import com.melvinia.common.extensions.FileSize
import com.melvinia.common.extensions.FileSizeFormatter
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.conversation.thread.ThreadAttachmentState
import com.melvinia.domain.model.id.IdLong
import icons.IconName
import java.util.UUID
import kotlinx.parcelize.Parcelize
import app.theme.ThemeTokens

@Parcelize
data class AttachmentUi(
    val uuid: UUID,
    val id: IdLong<ThreadAttachment>,
    val filename: String,
    val status: AttachmentStatus,
    val size: Long,
    val media: String,
) : Parcelable {

    /**
     * A VIRUS state becomes Virus status, and any other state starts as Idle. A null MIME type
     * becomes an empty string, which matches no media branch in getMediaIcon.
     */
    constructor(threadAttachment: ThreadAttachment) : this(
        threadAttachment.uuid,
        threadAttachment.id,
        threadAttachment.filename,
        if (threadAttachment.state == ThreadAttachmentState.VIRUS) {
            AttachmentStatus.Virus(threadAttachment.id)
        } else {
            AttachmentStatus.Idle(threadAttachment.id)
        },
        threadAttachment.size.toLong(),
        threadAttachment.mimeType ?: ""
    )

    fun getFormattedSize(): String {
        return FileSizeFormatter.format(size, FileSize.SizeUnit.DECIMAL)
    }

    // A virus status wins; otherwise the file extension is checked before the MIME type.
    fun getMediaIcon(): IconName {
        // For example, report.pdf.docx gets fileLines because the .docx suffix is checked first. A
        // file named scan with media application/pdf gets filePdf. The checks are case-sensitive,
        // so REPORT.DOCX falls through to the MIME checks.
        return when {
            status.isVirus -> ThemeTokens.typeScale.shieldAlert
            filename.endsWith(".doc") -> ThemeTokens.typeScale.fileLines
            filename.endsWith(".docx") -> ThemeTokens.typeScale.fileLines
            filename.endsWith(".xls") -> ThemeTokens.typeScale.fileTable
            filename.endsWith(".xlsx") -> ThemeTokens.typeScale.fileTable
            filename.endsWith(".ppt") -> ThemeTokens.typeScale.fileSlides
            filename.endsWith(".pptx") -> ThemeTokens.typeScale.fileSlides
            filename.endsWith(".css") -> ThemeTokens.typeScale.fileCode
            filename.endsWith(".js") -> ThemeTokens.typeScale.fileCode
            filename.endsWith(".html") -> ThemeTokens.typeScale.fileCode
            filename.endsWith(".json") -> ThemeTokens.typeScale.fileCode
            filename.endsWith(".mp4") -> ThemeTokens.typeScale.fileMovie
            // This is reached only when no suffix matched, so a .mov file depends on
            // video/quicktime to get the movie icon.
            media == "application/pdf" -> ThemeTokens.typeScale.filePdf
            media == "application/zip" -> ThemeTokens.typeScale.fileZip
            media == "text/plain" -> ThemeTokens.typeScale.fileText
            media == "video/quicktime" -> ThemeTokens.typeScale.fileMovie
            media == "image/png" -> ThemeTokens.typeScale.fileImage
            media == "image/jpeg" -> ThemeTokens.typeScale.fileImage
            else -> ThemeTokens.typeScale.fileBlank
        }
    }
}
