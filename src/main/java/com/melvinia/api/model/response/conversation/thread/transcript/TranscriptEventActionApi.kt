/*
 * Enumerates the wire strings for a transcript event's action, which TranscriptEventApi.action
 * compares to value while ignoring case. originalValue starts equal to value and is reassigned
 * only on UNKNOWN, when an action string matches no constant.
 */
package com.melvinia.api.model.response.conversation.thread.transcript

import com.melvinia.api.model.util.EnumApi

enum class TranscriptEventActionApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {

    MESSAGE_ADDED("message-added"),
    NOTE_ADDED("note-added"),
    AGENT_DISCONNECTED("agent-disconnected"),
    BEACON_EVENT_ADDED("beacon-event-added"),
    BEACON_CLOSED("beacon-closed"),
    CHAT_ASSIGNED("chat-assigned"),
    CHAT_UNASSIGNED("chat-unassigned"),
    CHAT_ACCEPTED("chat-accepted"),
    CHAT_ENDED("chat-ended"),
    /**
     * Matching uses the whole string, so chat-ended-spam resolves to CHAT_ENDED_SPAM and never to
     * CHAT_ENDED.
     */
    CHAT_ENDED_SPAM("chat-ended-spam"),
    CHAT_ENDED_UNASSIGNED("chat-ended-unassigned"),
    CHAT_ENDED_INACTIVE("chat-ended-inactive"),
    CHAT_ENDED_BY_WAITING_CUSTOMER("chat-ended-by-waiting-customer"),
    CUSTOMER_LEFT_CHAT("customer-left-chat"),
    CUSTOMER_CONNECTED("customer-connected"),
    CUSTOMER_DISCONNECTED("customer-disconnected"),
    NOTE_REMOVED("note-removed"),
    MESSAGE_SEEN("message-seen"),
    MESSAGE_TRIGGERED("message-triggered"),
    UNKNOWN("unknown");
}
