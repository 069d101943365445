/*
 * Pairs an AddresseeUi with the id of the customer it belongs to. It forwards email, name and
 * photo URL to the wrapped addressee so it can stand in wherever a BaseAddresseeUi is expected.
 */
package com.melvinia.presentation.model

import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import kotlinx.parcelize.Parcelize
import app.logging.PersonName

@Parcelize
data class CustomerAddresseeUi(
    val customerId: IdLong<Customer>,
    val addressee: AddresseeUi,
) : BaseAddresseeUi {
    /**
     * These getters read the wrapped addressee on each access.
     */
    override val email: EmailUi
        get() = addressee.email

    override val name: PersonName
        get() = addressee.name

    override val photoUrl: String
        get() = addressee.photoUrl

    // The Reply-to spinner shows its selected item's toString().
    override fun toString(): String = getEmailFormatted()

    companion object {
        // Fixed sample instance with customer id 0 that passes no photo URL.
        val Stub: CustomerAddresseeUi =
            CustomerAddresseeUi(
                IdLong(0),
                AddresseeUi(
                    name = PersonName("Darth", "Vader"),
                    EmailUi(value = "sample.customer@example.com"),
                ),
            )
    }
}
