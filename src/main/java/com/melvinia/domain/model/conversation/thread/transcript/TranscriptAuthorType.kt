/*
 * Kinds of author that agents and event authors are tagged with.
 */
package com.melvinia.domain.model.conversation.thread.transcript

enum class TranscriptAuthorType {
    AGENT,
    CUSTOMER,
    SYSTEM,
    UNKNOWN
}
