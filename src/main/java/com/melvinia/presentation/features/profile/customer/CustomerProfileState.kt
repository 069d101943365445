/*
 * Holds the customer profile screen as an immutable, parcelable value that every change replaces
 * through copy. Callers start with the two ids and loading set, then feed in a customer and list
 * items through withCustomer or withListItems. Both of those route through withHeader, which
 * derives the header title, the visible subtitle and a spoken subtitle, and clears isLoading.
 * showLoading turns the flag back on. updateContactInfoItem swaps one add-contact row in place and
 * records which row was last acted on.
 */
package com.melvinia.presentation.features.profile.customer

import android.os.Parcelable
import com.melvinia.common.extensions.isNotNullOrBlank
import com.melvinia.common.extensions.mapNullable
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem
import com.melvinia.presentation.features.profile.customer.adapter.state.AddContactInfoItemState
import com.melvinia.presentation.model.CustomerAddresseeUi
import com.melvinia.presentation.model.CustomerUi
import kotlinx.parcelize.Parcelize
import net.melvinia.android.R
import app.strings.StringProvider

@Parcelize
data class CustomerProfileState(
    val customerId: IdLong<*>,
    val fromConversation: IdLong<*>,
    val isLoading: Boolean = true,
    val customer: CustomerUi? = null,
    val headerTitle: String = "",
    val headerSubtitle: String = "",
    val headerSubtitleContentDescription: String = "",
    val listItems: List<CustomerProfileListItem> = emptyList(),
    val lastActiveItem: Int? = null
) : Parcelable {

    /**
     * Builds the visible subtitle and its content-description twin from the same three fields,
     * then applies both with the list in a single copy. For example, job title "Engineer", blank
     * organization and location "Berlin" give the subtitle "Engineer • Berlin". A null customer
     * leaves title, subtitle and description all empty.
     */
    private fun withHeader(
        customer: CustomerUi?,
        listItems: List<CustomerProfileListItem>,
        androidResources: StringProvider
    ): CustomerProfileState {
        val headerTitle = customer?.displayName ?: ""

        val headerSubtitle = customer?.let {
            listOf(
                it.jobTitle,
                it.organization,
                it.location
            ).filter { !it.isBlank() }.joinToString(" • ")
        }

        // Unlike the visible subtitle, organization and location are wrapped in their string
        // templates here, and parts are joined with ". " rather than a bullet.
        val headerSubtitleContentDescription = customer?.let {
            listOf(
                it.jobTitle,
                it.organization.mapNullable { org -> formatOrganization(androidResources, org) },
                it.location.mapNullable { loc -> formatLocation(androidResources, loc) }
            ).filter { it.isNotNullOrBlank() }.joinToString(". ")
        }

        // Always ends loading, whether or not a customer was found.
        return copy(
            isLoading = false,
            customer = customer,
            headerTitle = headerTitle,
            headerSubtitle = headerSubtitle.orEmpty(),
            headerSubtitleContentDescription = headerSubtitleContentDescription.orEmpty(),
            listItems = listItems
        )
    }

    fun hasEmails(): Boolean = getEmails().isNotEmpty()

    fun getEmails(): List<CustomerAddresseeUi> = customer?.emails ?: emptyList()

    /**
     * Keeps the current customer but still recomputes the header, so header text never goes stale
     * against a replaced list.
     */
    fun withListItems(
        listItems: List<CustomerProfileListItem>,
        androidResources: StringProvider
    ) = withHeader(
        customer = customer,
        listItems = listItems,
        androidResources = androidResources
    )

    /**
     * Only the flag changes; the customer and the list stay in place, so the previous content
     * remains available while loading.
     */
    fun showLoading() = copy(isLoading = true)

    fun withCustomer(
        customer: CustomerUi?,
        listItems: List<CustomerProfileListItem>,
        androidResources: StringProvider
    ) = withHeader(
        customer = customer,
        listItems = listItems,
        androidResources = androidResources
    )

    fun isKnownCustomer(): Boolean {
        // Without a customer, the result is false.
        return customer?.isKnownCustomer() ?: false
    }

    fun findAddEmailItem(): CustomerProfileListItem.AddContactInfoItem? {
        // Returns the first row with the ADD_EMAIL view type, or null when the list has none.
        return listItems.filterIsInstance<CustomerProfileListItem.AddContactInfoItem>()
            .firstOrNull { it.viewType == CustomerProfileListItem.CustomerProfileViewType.ADD_EMAIL }
    }

    fun findAddPhoneItem(): CustomerProfileListItem.AddContactInfoItem? {
        return listItems.filterIsInstance<CustomerProfileListItem.AddContactInfoItem>()
            .firstOrNull { it.viewType == CustomerProfileListItem.CustomerProfileViewType.ADD_PHONE }
    }

    fun updateContactInfoItem(updatedItem: CustomerProfileListItem.AddContactInfoItem): CustomerProfileState {
        // Precondition: the list must already hold an add-contact row with the same view type.
        // Otherwise position is -1 and removeAt throws.
        val position = listItems.indexOfFirst {
            (it is CustomerProfileListItem.AddContactInfoItem) && (it.viewType == updatedItem.viewType)
        }
        // Remembers the row index unless the new state is AwaitingInput. For example, an updated
        // row at index 3 in any other state yields 3; an AwaitingInput row yields null.
        val lastActiveItem = position.takeIf { updatedItem.inputState !is AddContactInfoItemState.AwaitingInput }

        // Works on a copy, so the previous state's list is untouched, and reinserts at the same
        // index to keep row order.
        val listItems = listItems.toMutableList().also {
            it.removeAt(position)
            it.add(position, updatedItem)
        }
        return copy(listItems = listItems, lastActiveItem = lastActiveItem)
    }

    companion object {
        /**
         * Both formatters fill a localized template with the raw value; they feed only the content
         * description.
         */
        private fun formatOrganization(androidResources: StringProvider, it: String) =
            androidResources.formatString(R.string.cd_customer_profile_organization_template, it)

        private fun formatLocation(androidResources: StringProvider, it: String) =
            androidResources.formatString(R.string.cd_customer_profile_location_template, it)
    }
}
