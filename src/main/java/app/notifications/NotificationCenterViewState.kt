/*
 * Notification center screen state; every field has a default, so NotificationCenterViewState()
 * gives the empty starting state.
 */
package app.notifications

import app.pagination.PaginatedContent

data class NotificationCenterViewState(
    val paginatedContent: PaginatedContent = PaginatedContent(),
    val isRefreshing: Boolean = false,
    val unreadNotifications: Int = 0,
    val showMarkedAllAsReadToast: Boolean = false
)
