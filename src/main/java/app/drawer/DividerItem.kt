/*
 * A fixed drawer row of type DIVIDER that is never selected or clickable, with an empty title and
 * no folder.
 */
package app.drawer

/**
 * The line closing a mailbox's items.
 */
data object DividerItem : NavigationItem {
    override val title: String = ""
    override val dashboardFolder: Nothing? = null
    override val isSelected: Boolean = false
    override val isClickable: Boolean = false
    override val itemType: NavItemType = NavItemType.DIVIDER
}
