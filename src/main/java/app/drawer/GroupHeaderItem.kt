/*
 * Base for section headers that carry no folder and are never clickable or selected. The visible
 * label comes from the string resource returned by getTitleResId, not from title, which is always
 * empty.
 */
package app.drawer

import androidx.annotation.StringRes
import net.melvinia.android.R

sealed class GroupHeaderItem : NavigationItem {
    override val title: String = ""
    override val dashboardFolder: Nothing?
        get() = null

    @StringRes
    abstract fun getTitleResId(): Int

    override val isSelected: Boolean
        get() = false
    override val isClickable: Boolean
        get() = false
    override val itemType: NavItemType
        get() = NavItemType.GROUP_HEADER

    data object ViewsHeaderNavigationItem : GroupHeaderItem() {
        override fun getTitleResId(): Int = R.string.dashboard_views
    }
}
