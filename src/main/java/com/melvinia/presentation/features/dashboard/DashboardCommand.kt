/*
 * Sealed set of requests passed into the dashboard feature, from opening it and choosing a folder
 * to navigation. Some carry data: a folder LoadMode, the user's info, or a delay flag.
 */
package com.melvinia.presentation.features.dashboard

import com.melvinia.domain.model.session.UserInfo
import net.melvinia.android.domain.conversations.model.LoadMode

sealed class DashboardCommand {
    data object OpenDashboard : DashboardCommand()
    data class UpdateFolders(val loadMode: LoadMode) : DashboardCommand()
    data class UpdateUserInfo(val userInfo: UserInfo) : DashboardCommand()
    data object SelectFolder : DashboardCommand()
    data object OpenSettings : DashboardCommand()
    data class OpenNotificationCenter(val withDelay: Boolean) : DashboardCommand()
}
