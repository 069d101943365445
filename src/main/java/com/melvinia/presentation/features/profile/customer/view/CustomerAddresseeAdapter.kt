/*
 * Shows a customer's e-mail addresses in a RecyclerView list, one row per address. Rows are diffed
 * with CustomerAddresseeDiff and styled so that the default address stands out. Clicks hand the
 * row's item to an optional callback.
 */
package com.melvinia.presentation.features.profile.customer.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CustomerEmailSelectorBinding
import com.melvinia.presentation.model.CustomerAddresseeUi
import net.melvinia.android.R

class CustomerAddresseeAdapter(private val clickListener: ((CustomerAddresseeUi) -> Unit)?) :
    ListAdapter<CustomerAddresseeUi, CustomerAddresseeAdapter.AddresseeViewHolder>(CustomerAddresseeDiff.itemCallback) {

    override fun onBindViewHolder(holder: AddresseeViewHolder, position: Int) {
        val item = getItem(position)
        // The listener is set again on every bind so that it captures the item now at this
        // position, not the one bound to a recycled holder before; with a null callback a click
        // does nothing.
        holder.itemView.setOnClickListener { clickListener?.invoke(item) }
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddresseeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AddresseeViewHolder(
            CustomerEmailSelectorBinding.inflate(inflater, parent, false)
        )
    }

    fun submitItems(items: List<CustomerAddresseeUi>) {
        // ListAdapter skips a list it is given again as the same instance, so a fresh copy makes
        // it always diff the new contents.
        submitList(items.toMutableList())
    }

    inner class AddresseeViewHolder(private val binding: CustomerEmailSelectorBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CustomerAddresseeUi) {
            with(binding) {
                // The default e-mail address is shown highlighted
                val textAppearance =
                    if (item.email.isDefault) R.style.Widget_CustomerProfile_List_Contact_Highlighted else R.style.Widget_CustomerProfile_List_Contact
                // The style is set on every bind, both for highlighted and plain rows, so a
                // recycled view never keeps the highlight from an earlier item.
                TextViewCompat.setTextAppearance(email, textAppearance)
                email.text = item.email.value
            }
        }
    }
}
