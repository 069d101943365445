/*
 * Pairs a count of system permission denials with the rationale display stats.
 */
package com.melvinia.domain.model.notification

data class PostNotificationStats(
    val systemDenyCount: Int,
    val rationaleStats: RationaleStats
)
