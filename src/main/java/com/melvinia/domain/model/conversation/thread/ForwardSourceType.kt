/*
 * Enumerates forward source kinds: mailbox, user, and an UNKNOWN entry.
 */
package com.melvinia.domain.model.conversation.thread

enum class ForwardSourceType {
    MAILBOX, USER, UNKNOWN
}
