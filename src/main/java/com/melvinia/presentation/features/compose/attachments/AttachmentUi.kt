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
     * A VIRUS state maps to Virus and any other state maps to Idle, so an attachment built here
     * never starts in flight. A null mimeType becomes "", which matches no media branch and gets
     * the generic icon.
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
        threadAttachment.size,
        threadAttachment.mimeType ?: ""
    )

    /**
     * Formatting uses the DECIMAL unit setting of FileSizeFormatter.
     */
    fun getFormattedSize(): String {
        return FileSizeFormatter.format(size, FileSize.SizeUnit.DECIMAL)
    }

    // A virus status wins; otherwise the file extension is checked before the MIME type.
    fun getMediaIcon(): IconName {
        return when {
            status.isVirus -> ThemeTokens.typeScale.virus()
            // endsWith is case-sensitive, so "REPORT.DOCX" skips these checks and falls through to
            // the MIME type. ".doc" does not match "x.docx", so this order is harmless.
            filename.endsWith(".doc") -> ThemeTokens.typeScale.word()
            filename.endsWith(".docx") -> ThemeTokens.typeScale.word()
            filename.endsWith(".xls") -> ThemeTokens.typeScale.excel()
            filename.endsWith(".xlsx") -> ThemeTokens.typeScale.excel()
            filename.endsWith(".ppt") -> ThemeTokens.typeScale.powerPoint()
            filename.endsWith(".pptx") -> ThemeTokens.typeScale.powerPoint()
            filename.endsWith(".css") -> ThemeTokens.typeScale.code()
            filename.endsWith(".js") -> ThemeTokens.typeScale.code()
            filename.endsWith(".html") -> ThemeTokens.typeScale.code()
            filename.endsWith(".json") -> ThemeTokens.typeScale.code()
            filename.endsWith(".mp4") -> ThemeTokens.typeScale.video()
            // MIME types must match exactly. A value with parameters, such as "text/plain;
            // charset=utf-8", falls to generic.
            media == "application/pdf" -> ThemeTokens.typeScale.pdf()
            media == "application/zip" -> ThemeTokens.typeScale.zip()
            media == "text/plain" -> ThemeTokens.typeScale.text()
            media == "video/quicktime" -> ThemeTokens.typeScale.video()
            media == "image/png" -> ThemeTokens.typeScale.image()
            media == "image/jpeg" -> ThemeTokens.typeScale.image()
            else -> ThemeTokens.typeScale.generic()
        }
    }
}
