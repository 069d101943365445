/*
 * Counts how often a rationale was shown and keeps lastShown as a Long.
 */
package com.melvinia.domain.model.notification

data class RationaleStats(
    val shownCount: Int,
    val lastShown: Long
)
