/*
 * Picks the FolderNavigationItem subclass from the folder's type. TEAM and SMART get their own
 * wrappers, and every other type, including NEEDS_ATTENTION, DRAFTS and LATER, becomes Default
 * with the folder's own count.
 */
package app.drawer

import net.melvinia.android.domain.dashboard.model.DashboardFolder
import net.melvinia.android.domain.dashboard.model.FolderType

object NavigationItemFactory {

    fun create(dashboardFolder: DashboardFolder): NavigationItem {
        return when (dashboardFolder.type) {
            FolderType.TEAM -> FolderNavigationItem.Team(
                folder = dashboardFolder
            )
            FolderType.SMART -> FolderNavigationItem.Smart(
                folder = dashboardFolder
            )
            else -> FolderNavigationItem.Default(
                folder = dashboardFolder
            )
        }
    }
}
