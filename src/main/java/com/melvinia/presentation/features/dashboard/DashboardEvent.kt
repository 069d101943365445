/*
 * Sealed set of results the dashboard reports: a visibility change, a folder selection or refresh,
 * or a navigation target. Only FoldersUpdated carries data, the LoadMode.
 */
package com.melvinia.presentation.features.dashboard

import net.melvinia.android.domain.conversations.model.LoadMode

sealed class DashboardEvent {
    data object ShowDashboard : DashboardEvent()
    data object HideDashboard : DashboardEvent()
    data object FolderSelected : DashboardEvent()
    data class FoldersUpdated(val loadMode: LoadMode) : DashboardEvent()
    data object NavigateToSettings : DashboardEvent()
    data object NavigateToNotificationCenter : DashboardEvent()
}
