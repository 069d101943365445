package app.drawer

/**
 * Shown under the views header instead of the smart folders when the conversation limit is
 * reached.
 */
data object ViewsConvoLimitErrorItem : NavigationItem {
    override val title: String = ""
    override val dashboardFolder: Nothing? = null
    override val isSelected: Boolean = false
    override val isClickable: Boolean = false
    override val itemType: NavItemType = NavItemType.VIEWS_CONVO_LIMIT_ERROR
}
