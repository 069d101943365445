/*
 * Broad category of a transcript event, kept separate from its action.
 */
package com.melvinia.domain.model.conversation.thread.transcript

enum class TranscriptEventType {
    NOTE,
    LINE_ITEM,
    MESSAGE,
    UNKNOWN
}
