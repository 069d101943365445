package com.melvinia.domain.usecase

/**
 * The user's answer to the notifications rationale prompt.
 */
enum class PermissionLevel {
    RationaleOptIn,
    RationaleOptOut,
    RationaleSkipped,
}
