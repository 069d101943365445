/*
 * Kinds of thread, with a helper that groups the forward variants.
 */
package com.melvinia.domain.model.conversation.thread

enum class ThreadType {
    NOTE,
    MESSAGE,
    CUSTOMER,
    FORWARD,
    FORWARD_PARENT,
    FORWARD_CHILD,
    CHAT,
    PHONE,
    BEACON_CHAT,
    LINE_ITEM,
    UNKNOWN;

    /**
     * True only for FORWARD, FORWARD_PARENT and FORWARD_CHILD; UNKNOWN returns false.
     */
    val isForward: Boolean
        get() =
            this == FORWARD || this == FORWARD_CHILD || this == FORWARD_PARENT
}
