/*
 * Supplies the drawer's divider row, a static inflated layout with no item data to show.
 */
package net.melvinia.android.domain.mailboxes.view.drawer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.DrawerDividerBinding
import app.drawer.NavigationItem
import net.melvinia.android.domain.dashboard.view.DashboardMultiAdapter

/**
 * The binding goes straight to the base class as its root and is not kept, since nothing in it is
 * updated later.
 */
internal class DividerViewHolder private constructor(binding: DrawerDividerBinding) :
    BaseDrawerViewHolder(binding.root) {

    @Suppress("EmptyFunctionBlock")
    override fun bind(navigationItem: NavigationItem, listener: DashboardMultiAdapter.Listener) {}

    companion object {

        /**
         * attachToParent is false, so the parent only supplies layout params and the RecyclerView
         * attaches the view itself.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): DividerViewHolder =
            DrawerDividerBinding.inflate(layoutInflater, parent, false)
                .run { DividerViewHolder(this) }
    }
}
