/*
 * Two loading choices, FORCE_REFRESH or CACHE, as a plain enum.
 */
package net.melvinia.android.domain.conversations.model

enum class LoadMode {
    FORCE_REFRESH,
    CACHE
}
