/*
 * Enumerates the six states a thread can be in.
 */
package com.melvinia.domain.model.conversation.thread

enum class ThreadState {
    PUBLISHED,
    DRAFT,
    UNDER_REVIEW,
    HIDDEN,
    BOUNCED,
    UNKNOWN
}
