/*
 * Identifies an event's author by id and type; the name is optional.
 */
package com.melvinia.domain.model.conversation.thread.transcript

data class TranscriptAuthor(
    val id: Long,
    val type: TranscriptAuthorType,
    val fullName: String? = null
)
