package app.drawer

import net.melvinia.android.R

/**
 * Header above the team folders.
 */
data object TeamHeaderItem : GroupHeaderItem() {
    override fun getTitleResId(): Int = R.string.dashboard_teams
}
