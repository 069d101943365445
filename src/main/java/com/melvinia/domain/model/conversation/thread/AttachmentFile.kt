/*
 * Ties a local file, its document name and its type to a thread attachment.
 */
package com.melvinia.domain.model.conversation.thread

import com.melvinia.domain.model.id.IdLong
import java.io.File
import java.util.UUID

/**
 * Each instance gets a fresh random UUID and a default-constructed attachment id unless these are
 * supplied.
 */
data class AttachmentFile(

    val uuid: UUID = UUID.randomUUID(),
    val threadAttachmentId: IdLong<ThreadAttachment> = IdLong(),
    val file: File,
    val documentFileName: String,
    val documentType: String
)
