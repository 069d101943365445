/*
 * Binds an external-section row through view binding. The title text and its content description
 * come straight from the item. A throttled click anywhere on the row reports the item to the
 * listener.
 */
package app.profile.viewholder

import binding.ItemBinder
import recycler.BaseViewHolder
import android.view.View
import app.ui.binding.ExternalSectionBinding
import com.melvinia.common.extensions.setThrottledClickListener
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem

internal class ExternalSectionViewHolder(
    private val binding: ExternalSectionBinding
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any, listener: ItemBinder?) {
        // The cast throws ClassCastException for any other item type.
        bindExternalSectionItem(item as CustomerProfileListItem.ExternalSectionItem<*>, listener)
    }

    fun bindExternalSectionItem(item: CustomerProfileListItem.ExternalSectionItem<*>, listener: ItemBinder?) {
        with(binding) {
            titleView.text = item.title
            titleView.contentDescription = item.contentDescription
            // The click lambda captures the item from this bind, so a recycled row reports the
            // item bound most recently. A null listener turns the click into a no-op.
            root.setThrottledClickListener { onItemClick(listener, item, it) }
        }
    }

    private fun onItemClick(listener: ItemBinder?, item: CustomerProfileListItem.ExternalSectionItem<*>, view: View) {
        listener?.onItemClick(item)
    }
}
