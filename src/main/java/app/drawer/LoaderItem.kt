package app.drawer

/**
 * Stands in for the folders while they load.
 */
data object LoaderItem : NavigationItem {
    override val title: String = ""
    override val dashboardFolder: Nothing? = null
    override val isSelected: Boolean = false
    override val isClickable: Boolean = false
    override val itemType: NavItemType = NavItemType.LOADER
}
