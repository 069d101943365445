/*
 * Draws one folder row in the drawer and reports taps through the listener. bind casts the item to
 * FolderNavigationItem, styles the row with bindColors and fills the badge with bindCount. It then
 * sets the title, icon, activated state and click handler. Every bind resets all of these, so a
 * recycled holder keeps nothing from its previous item.
 */
package net.melvinia.android.domain.mailboxes.view.drawer.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.melvinia.common.extensions.getColor
import app.ui.binding.FolderItemBinding
import app.drawer.FolderNavigationItem
import app.drawer.NavigationItem
import net.melvinia.android.R
import net.melvinia.android.domain.dashboard.model.FolderType
import net.melvinia.android.domain.dashboard.view.DashboardMultiAdapter

internal class FolderViewHolder private constructor(private val binding: FolderItemBinding) :
    BaseDrawerViewHolder(binding.root) {

    override fun bind(navigationItem: NavigationItem, listener: DashboardMultiAdapter.Listener) {
        // This cast throws ClassCastException for any other NavigationItem; the factory routes
        // only FOLDER, SMART_FOLDER and TEAM types to this holder.
        val item = navigationItem as FolderNavigationItem
        binding.apply {
            bindColors(binding, navigationItem, item.folderType)
            bindCount(binding, item.folderType, item.getCount())
            this.title.text = item.title
            icon.setImageResource(item.iconResId)

            itemView.apply {
                // Activated mirrors selection so that state-based backgrounds can show it. The
                // click listener is replaced on every bind, so a recycled row always reports its
                // current folder.
                isActivated = item.isSelected
                setOnClickListener { listener.onFolderSelected(item.dashboardFolder) }
            }
        }
    }

    private fun bindCount(binding: FolderItemBinding, type: FolderType, count: Long) {
        // The count shows only if the folder type allows counts and the value is positive. A count
        // of 5 shows "5", while 0 or a negative value hides the view.
        val shouldShowCount = type.folderCountEnabled() && count > 0

        binding.count.apply {
            text = count.toString()
            visibility = if (shouldShowCount) View.VISIBLE else View.GONE
        }
    }

    private fun bindColors(
        binding: FolderItemBinding,
        navigationItem: NavigationItem,
        type: FolderType
    ) {
        // Needs-attention folders ignore selection: they keep the current typeface family at
        // normal style and use their own icon and text colours.
        if (type == FolderType.NEEDS_ATTENTION) {
            binding.title.setTypeface(binding.title.typeface, Typeface.NORMAL)

            binding.icon.setColorFilter(getColor(R.color.drawer_needs_attention_icon))

            val textColor = getColor(R.color.drawer_needs_attention_text)
            binding.title.setTextColor(textColor)
            binding.count.setTextColor(textColor)
        } else {
            if (navigationItem.isSelected) {
                binding.title.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                binding.icon.setColorFilter(getColor(R.color.folder_selected_icon))

                val textColor = getColor(R.color.folder_name_selected)

                binding.title.setTextColor(textColor)
                binding.count.setTextColor(textColor)
            } else {
                binding.title.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                binding.icon.setColorFilter(getColor(R.color.folder_default_icon))

                val textColor = getColor(R.color.folder_name_default)

                binding.title.setTextColor(textColor)
                binding.count.setTextColor(textColor)
            }
        }
    }

    companion object {

        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): FolderViewHolder =
            FolderItemBinding.inflate(layoutInflater, parent, false)
                .run { FolderViewHolder(this) }
    }
}
