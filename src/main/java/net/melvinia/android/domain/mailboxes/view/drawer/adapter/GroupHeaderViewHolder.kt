/*
 * Draws a section header in the drawer, taking its text either from a string resource or from the
 * item's plain title.
 */
package net.melvinia.android.domain.mailboxes.view.drawer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FolderGroupHeaderBinding
import app.drawer.GroupHeaderItem
import app.drawer.NavigationItem
import net.melvinia.android.domain.dashboard.view.DashboardMultiAdapter

internal class GroupHeaderViewHolder private constructor(
    private val binding: FolderGroupHeaderBinding
) : BaseDrawerViewHolder(binding.root) {

    override fun bind(navigationItem: NavigationItem, listener: DashboardMultiAdapter.Listener) {
        // A GroupHeaderItem supplies a resource id, which is resolved through the view's context.
        // Any other NavigationItem falls back to its title, so this holder never casts and accepts
        // every item type.
        binding.mailboxFolderGroupName.text =
            if (navigationItem is GroupHeaderItem) {
                binding.root.context.getString(navigationItem.getTitleResId())
            } else {
                navigationItem.title
            }
    }

    companion object {

        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): GroupHeaderViewHolder =
            FolderGroupHeaderBinding.inflate(layoutInflater, parent, false)
                .run { GroupHeaderViewHolder(this) }
    }
}
