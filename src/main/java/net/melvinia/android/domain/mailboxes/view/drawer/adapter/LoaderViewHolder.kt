/*
 * Shows a progress row in the drawer. bind only switches the progress bar to indeterminate mode
 * and ignores the item and the listener.
 */
package net.melvinia.android.domain.mailboxes.view.drawer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.DrawerLoaderBinding
import app.drawer.NavigationItem
import net.melvinia.android.domain.dashboard.view.DashboardMultiAdapter

internal class LoaderViewHolder(private val binding: DrawerLoaderBinding) :
    BaseDrawerViewHolder(binding.root) {

    override fun bind(navigationItem: NavigationItem, listener: DashboardMultiAdapter.Listener) {
        binding.loadingProgress.apply { isIndeterminate = true }
    }

    companion object {

        /**
         * Unlike the other holders, this one allows a null parent; inflation never attaches the
         * view to it.
         */
        fun create(layoutInflater: LayoutInflater, group: ViewGroup?): LoaderViewHolder =
            DrawerLoaderBinding.inflate(layoutInflater, group, false)
                .run { LoaderViewHolder(this) }
    }
}
