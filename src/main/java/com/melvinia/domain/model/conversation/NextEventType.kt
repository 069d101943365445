package com.melvinia.domain.model.conversation

/**
 * Type of an upcoming scheduled time for the conversation.
 */
enum class NextEventType {
    /**
     * If the conversation is snoozed, this represents the time it will return to its previous state.
     */
    SNOOZE,

    /**
     * If the conversation is scheduled for a future send, this represents the time it will move from its draft state to
     * as "published" thread.
     */
    SEND_LATER
}
