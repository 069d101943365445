package com.melvinia.mobile.lib.app.domain.user.availability.model

/**
 * Constants related to user availability functionality
 */
object UserAvailabilityConstants {
    const val TOGGLE_DEBOUNCE_MS = 300L
    /**
     * 300000 ms is 300 s, which is five minutes; the debounce above is 0.3 s.
     */
    const val PING_INTERVAL_MS = 300000L
}
