/*
 * Holds one transcript event with its author, both bodies and its attachments.
 */
package com.melvinia.domain.model.conversation.thread.transcript

import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong

data class TranscriptEvent(
    val id: String,
    val type: TranscriptEventType,
    val action: TranscriptEventAction,
    val author: TranscriptAuthor,
    val body: String,
    val rawBody: String,
    val attachmentIds: List<IdLong<ThreadAttachment>> = emptyList(),
    val createdAt: String
) {
    /**
     * Recomputed on each read; as a body property it is left out of equals, hashCode, copy and
     * toString.
     */
    val hasAttachments: Boolean get() = attachmentIds.isNotEmpty()
}
