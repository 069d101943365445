package net.melvinia.android.domain.conversations.model

/**
 * Conversation Mode Enum.
 */
enum class Mode {
    COMPOSE,
    THREADS,
    BULK
}
