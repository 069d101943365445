/*
 * Binds a customer's phone number row: it shows the number text and location, and passes the bound
 * item to the item binder when the row is tapped.
 */
package app.profile.viewholder

import app.ui.binding.PhoneBinding
import binding.ItemBinder
import com.melvinia.common.extensions.setThrottledClickListener
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem
import recycler.BaseViewHolder

/**
 * A phone number row; tapping it reports the item, which dials the number.
 */
class PhoneViewHolder(private val binding: PhoneBinding) : BaseViewHolder(binding.root) {

    override fun bind(item: Any, itemBinder: ItemBinder?) {
        // The adapter must hand this holder a PhoneItem; any other item type fails here with a
        // ClassCastException.
        val phone = item as CustomerProfileListItem.PhoneItem
        with(binding) {
            phoneNumber.text = phone.phoneNumberText()
            phoneLocation.text = phone.phoneLocation
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows; with no binder, a tap does nothing.
            root.setThrottledClickListener { itemBinder?.onItemClick(phone) }
        }
    }
}
