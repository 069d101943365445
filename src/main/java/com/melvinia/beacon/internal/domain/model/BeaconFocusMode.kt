/*
 * Enumerates the Beacon AI chat focus modes, serializable through kotlinx.serialization.
 */
package com.melvinia.beacon.internal.domain.model

import kotlinx.serialization.Serializable

/**
 * Focus mode of the Beacon AI chat.
 */
@Serializable
enum class BeaconFocusMode {
    SELF_SERVICE,

    NEUTRAL,

    ASK_FIRST;

    /**
     * Maps each constant to its camelCase name, e.g. ASK_FIRST to askFirst.
     */
    internal fun toJsValue(): String = when (this) {
        SELF_SERVICE -> "selfService"
        NEUTRAL -> "neutral"
        ASK_FIRST -> "askFirst"
    }
}
