package app.drawer

import net.melvinia.android.domain.dashboard.model.DashboardFolder

/**
 * One row of the drawer below a mailbox. Only folder rows carry a folder; headers, dividers and
 * the loader carry none.
 */
interface NavigationItem {
    val title: String
    val dashboardFolder: DashboardFolder?
    val isSelected: Boolean
    val isClickable: Boolean
    val itemType: NavItemType
}
