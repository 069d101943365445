/*
 * Dashboard screen state with initials, an optional photo URL and an unread-notification flag, all
 * defaulted.
 */
package com.melvinia.presentation.features.dashboard

data class DashboardViewState(
    val initials: String = "",
    val photoUrl: String? = null,
    val hasUnreadNotifications: Boolean = false
)
