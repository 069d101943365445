/*
 * Describes a thread attachment's file name, size, optional dimensions and state, and names a list
 * of them.
 */
package com.melvinia.domain.model.conversation.thread

import com.melvinia.domain.model.id.IdLong
import java.util.UUID

/**
 * Omitting uuid gives each new instance a fresh random one, so two separately built, otherwise
 * identical attachments compare unequal.
 */
data class ThreadAttachment(
    val id: IdLong<ThreadAttachment>,
    val uuid: UUID = UUID.randomUUID(),
    val createdAt: String? = null,
    val mimeType: String? = null,
    val filename: String,
    val width: Int? = null,
    val height: Int? = null,
    val size: Int,
    val state: ThreadAttachmentState = ThreadAttachmentState.VALID,
    val hash: String? = null
)

typealias ThreadAttachments = List<ThreadAttachment>
