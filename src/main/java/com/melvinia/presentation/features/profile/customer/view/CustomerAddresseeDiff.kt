/*
 * Tells RecyclerView's ListAdapter when two addressee rows are the same row and when that row must
 * be redrawn.
 */
package com.melvinia.presentation.features.profile.customer.view

import androidx.recyclerview.widget.DiffUtil
import com.melvinia.presentation.model.CustomerAddresseeUi

object CustomerAddresseeDiff {
    val itemCallback: DiffUtil.ItemCallback<CustomerAddresseeUi> =
        object : DiffUtil.ItemCallback<CustomerAddresseeUi>() {
            // The same row needs both the customer id and the e-mail id to match; e.g. the same
            // customer with a different e-mail id counts as a different row, so it is removed and
            // inserted, not updated.
            override fun areItemsTheSame(
                oldItem: CustomerAddresseeUi,
                newItem: CustomerAddresseeUi
            ): Boolean {
                return hasSameId(oldItem, newItem)
            }

            override fun areContentsTheSame(
                oldItem: CustomerAddresseeUi,
                newItem: CustomerAddresseeUi
            ): Boolean {
                return hasSameContents(oldItem, newItem)
            }

            private fun hasSameId(oldItem: CustomerAddresseeUi, newItem: CustomerAddresseeUi): Boolean {
                return oldItem.customerId == newItem.customerId
                        && oldItem.email.id == newItem.email.id
            }

            private fun hasSameContents(
                oldItem: CustomerAddresseeUi,
                newItem: CustomerAddresseeUi
            ): Boolean {
                // Any change found by equals, such as the default flag, makes the row bind again.
                return oldItem == newItem
            }
        }
}
