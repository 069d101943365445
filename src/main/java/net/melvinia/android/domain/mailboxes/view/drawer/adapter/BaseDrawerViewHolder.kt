/*
 * Common parent for drawer row holders: the factory creates a subclass per NavItemType, and bind
 * then draws one NavigationItem.
 */
package net.melvinia.android.domain.mailboxes.view.drawer.adapter

import android.view.View
import app.drawer.NavigationItem
import recycler.BaseViewHolder
import net.melvinia.android.domain.dashboard.view.DashboardMultiAdapter

abstract class BaseDrawerViewHolder protected constructor(itemView: View) :
    BaseViewHolder(itemView) {

    abstract fun bind(navigationItem: NavigationItem, listener: DashboardMultiAdapter.Listener)
}
