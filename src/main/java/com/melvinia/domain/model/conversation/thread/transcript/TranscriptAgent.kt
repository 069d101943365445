/*
 * Immutable value for an agent in a transcript; email and photo are optional.
 */
package com.melvinia.domain.model.conversation.thread.transcript

import app.logging.PersonName

data class TranscriptAgent(
    val id: Long,
    val name: PersonName,
    val type: TranscriptAuthorType,
    val email: String? = null,
    val photoUrl: String? = null
)
