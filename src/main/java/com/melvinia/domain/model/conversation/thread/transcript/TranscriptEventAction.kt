/*
 * Lists the actions a transcript event can record, from messages and notes to assignment, chat
 * endings and customer connection changes.
 */
package com.melvinia.domain.model.conversation.thread.transcript

/**
 * Ordinals follow declaration order.
 */
enum class TranscriptEventAction {
    MESSAGE_ADDED,
    NOTE_ADDED,
    AGENT_DISCONNECTED,
    BEACON_EVENT_ADDED,
    BEACON_CLOSED,
    CHAT_ASSIGNED,
    CHAT_UNASSIGNED,
    CHAT_ACCEPTED,
    CHAT_ENDED,
    CHAT_ENDED_SPAM,
    CHAT_ENDED_UNASSIGNED,
    CHAT_ENDED_INACTIVE,
    CHAT_ENDED_BY_WAITING_CUSTOMER,
    CUSTOMER_LEFT_CHAT,
    CUSTOMER_CONNECTED,
    CUSTOMER_DISCONNECTED,
    NOTE_REMOVED,
    MESSAGE_SEEN,
    MESSAGE_TRIGGERED,
    UNKNOWN
}
