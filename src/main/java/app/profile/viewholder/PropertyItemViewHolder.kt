/*
 * Binds a customer property row by setting Compose content on the holder's ComposeView, handing
 * the item's value, label and copy flag to CustomerProfileCopyableItem.
 */
package app.profile.viewholder

import androidx.compose.ui.platform.ComposeView
import binding.ItemBinder
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem
import recycler.BaseViewHolder

/**
 * A customer property: its label above its value; tapping a copyable one reports the item.
 */
class PropertyItemViewHolder(private val composeView: ComposeView) : BaseViewHolder(composeView) {

    override fun bind(item: Any, itemBinder: ItemBinder?) {
        // Only PropertyItem is accepted; any other item type throws ClassCastException.
        val property = item as CustomerProfileListItem.PropertyItem
        // Each bind replaces the view's whole composition, so the row always shows the item bound
        // last.
        composeView.setContent {
            CustomerProfileCopyableItem(
                value = property.value,
                label = property.label,
                isEnabled = property.isCopyEnabled,
                onClick = { itemBinder?.onItemClick(property) },
            )
        }
    }
}
