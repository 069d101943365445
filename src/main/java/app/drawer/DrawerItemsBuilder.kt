/*
 * Turns the dashboard folders in a ViewsUi into the flat list of navigation drawer rows.
 * buildItems sorts each folder into one of three buckets by FolderType, wraps it through
 * NavigationItemFactory and filters it with shouldShowItem. It then joins the buckets in the order
 * default, team, smart and ends the list with a divider. getDefaultItems returns a
 * loader-plus-divider list that needs no folder data.
 */
package app.drawer

import com.melvinia.presentation.model.ViewsUi
import net.melvinia.android.domain.dashboard.model.DashboardFolder
import net.melvinia.android.domain.dashboard.model.FolderType

object DrawerItemsBuilder {

    /**
     * Example: folders [inbox, smart A, team T, smart B] with the limit not reached give [inbox,
     * TeamHeaderItem, T, ViewsHeaderNavigationItem, A, B, DividerItem]. With the limit reached, A
     * and B are dropped but the views header stays, and ViewsConvoLimitErrorItem follows it before
     * the divider.
     */
    fun buildItems(viewsUi: ViewsUi): List<NavigationItem> {
        var foundFirstSmart = false
        var foundFirstTeam = false
        val defaultItems = mutableListOf<NavigationItem>()
        val teamItems = mutableListOf<NavigationItem>()
        val smartViewItems = mutableListOf<NavigationItem>()

        val isReachedConversationsLimit = viewsUi.reachedConversationsLimit

        // Local extension so every bucket shares the same create-then-filter step; a folder that
        // fails shouldShowItem adds nothing to the bucket.
        fun MutableList<NavigationItem>.addFolder(dashboardFolder: DashboardFolder) {
            val item = NavigationItemFactory.create(dashboardFolder)
            if (shouldShowItem(item)) {
                this.add(item)
            }
        }

        viewsUi.folders.forEach { dashboardFolder ->
            when (dashboardFolder.type) {
                FolderType.SMART -> {
                    if (!foundFirstSmart) {
                        smartViewItems.add(GroupHeaderItem.ViewsHeaderNavigationItem)
                        foundFirstSmart = true
                    }
                    if (!isReachedConversationsLimit) {
                        smartViewItems.addFolder(dashboardFolder)
                    }
                }
                FolderType.TEAM -> {
                    if (!foundFirstTeam) {
                        teamItems.add(TeamHeaderItem)
                        foundFirstTeam = true
                    }
                    teamItems.addFolder(dashboardFolder)
                }
                else -> {
                    defaultItems.addFolder(dashboardFolder)
                }
            }
        }

        val items = mutableListOf<NavigationItem>()
        items.addAll(defaultItems)
        items.addAll(teamItems)
        items.addAll(smartViewItems)

        if (isReachedConversationsLimit) {
            items.add(ViewsConvoLimitErrorItem)
        }

        items.add(DividerItem)
        return items
    }

    fun getDefaultItems(): List<NavigationItem> = listOf(
        LoaderItem,
        DividerItem
    )

    private fun shouldShowItem(item: NavigationItem): Boolean {
        // Headers and other non-FOLDER rows always pass. NEEDS_ATTENTION, DRAFTS and LATER folders
        // are hidden unless their count is above 0, so a count of 0 or below drops them.
        if (item.itemType != NavItemType.FOLDER) return true
        val folderItem = item as FolderNavigationItem
        return when (folderItem.folderType) {
            FolderType.NEEDS_ATTENTION, FolderType.DRAFTS, FolderType.LATER -> folderItem.getCount() > 0
            else -> true
        }
    }
}
