/*
 * Enumerates custom app kinds: one named kind and an UNKNOWN entry.
 */
package com.melvinia.domain.model.conversation.thread

enum class CustomApp {
    BEACON_NOTE, UNKNOWN
}
