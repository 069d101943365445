/*
 * Converts domain customers into UI models for the customer screen and addressee pickers, and
 * converts a chosen addressee back into a customer summary. toCustomerUi takes its email list from
 * toCustomerAddresseeUis, maps phones and properties through the private list mappers, and hands
 * conversations to the injected ConversationSnippetUiMapper. Only a full Customer carries name,
 * phones, location, properties, social profiles and conversations. For a CustomerSummary those
 * fields fall back to empty strings, empty lists, zero or null.
 */
package app.presentation.mapper

import app.logging.PersonName
import com.melvinia.domain.model.CustomerProperty
import com.melvinia.domain.model.Phone
import com.melvinia.domain.model.customer.BaseCustomer
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.customer.CustomerSummary
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.model.AddresseeUi
import com.melvinia.presentation.model.BaseAddresseeUi
import com.melvinia.presentation.model.CustomerAddresseeUi
import com.melvinia.presentation.model.CustomerPropertyUi
import com.melvinia.presentation.model.CustomerUi
import com.melvinia.presentation.model.EmailUi
import com.melvinia.presentation.model.PhoneUi
import com.melvinia.presentation.model.SocialIdentityUi

class CustomerUiMapper(
    private val conversationUiMapper: ConversationSnippetUiMapper
) {

    /**
     * A summary yields at most one addressee, built from its single email. A full Customer yields
     * one addressee per email, in list order, and keeps each email's isDefault flag. Any other
     * BaseCustomer subtype throws IllegalArgumentException, and toCustomerUi throws with it
     * because it calls this method.
     */
    fun toCustomerAddresseeUis(
        customer: BaseCustomer
    ): List<BaseAddresseeUi> {
        return when (customer) {
            is CustomerSummary -> {
                // If the summary's emailId is not initialized, the result is an empty list, not an
                // addressee whose email has an uninitialized id.
                val email = customer.emailId.takeIf { it.isInitialized }
                if (email != null) {
                    listOf(
                        CustomerAddresseeUi(
                            customerId = customer.id,
                            addressee = AddresseeUi(
                                name = PersonName(fullName = customer.fullName),
                                email = EmailUi(email, customer.email),
                                photoUrl = customer.photoUrl ?: ""
                            )
                        )
                    )
                } else {
                    emptyList()
                }
            }

            is Customer -> {
                // A full Customer supplies its own name object, while a summary gets a PersonName
                // built only from fullName.
                customer.emails.map {
                    CustomerAddresseeUi(
                        customerId = customer.id,
                        addressee = AddresseeUi(
                            name = customer.name,
                            email = EmailUi(it.id, it.value, isDefault = it.isDefault),
                            photoUrl = customer.photoUrl ?: ""
                        )
                    )
                }
            }

            else -> throw IllegalArgumentException("Unsupported BaseCustomer type: ${customer::class}")
        }
    }

    fun toCustomerUi(
        item: BaseCustomer
    ): CustomerUi {
        // This is null for anything but a full Customer, so every Customer-only field below falls
        // back to its default.
        val customer = item.takeIf { it is Customer } as? Customer
        // An empty displayName falls back to fullName. For example, displayName "" with fullName
        // "Ann Lee" shows "Ann Lee".
        val newDisplayName = if (item.displayName.isEmpty()) {
            item.fullName
        } else item.displayName

        // Profile types are matched to the UI enum by name, ignoring case
        val socialIdentities = customer?.socialProfiles?.map {
            val socialIdentity = it.type?.let { socialProfileType ->
                SocialIdentityUi.entries.find { ui ->
                    ui.name.equals(socialProfileType.toString(), true)
                }
            }
            // A profile with a null type and a profile whose type matches no entry both become
            // OTHER, so there is one entry per social profile.
            socialIdentity ?: SocialIdentityUi.OTHER
        } ?: emptyList()

        // The emails filter only narrows the element type, since every addressee built above is a
        // CustomerAddresseeUi. Conversations stay null when there are none, unlike the list
        // fields, which default to empty.
        return CustomerUi(
            id = item.id,
            displayName = newDisplayName,
            initials = customer?.name?.nameInitials ?: "",
            emails = toCustomerAddresseeUis(item).filterIsInstance<CustomerAddresseeUi>(),
            phoneNumbers = customer?.phones?.let(::toCustomerPhoneUis) ?: emptyList(),
            photoUrl = item.photoUrl ?: "",
            location = customer?.location ?: "",
            jobTitle = customer?.jobTitle ?: "",
            organization = customer?.organization ?: "",
            conversations = customer?.conversations?.let {
                conversationUiMapper.toSnippetUiList(it)
            },
            conversationCount = customer?.conversationCount ?: 0,
            properties = toCustomerPropertyUis(customer?.properties ?: emptyList()),
            socialIdentities = socialIdentities
        )
    }

    /**
     * Maps one to one and keeps order; the domain text becomes the UI value.
     */
    private fun toCustomerPropertyUis(list: List<CustomerProperty>): List<CustomerPropertyUi> {
        return list.map {
            CustomerPropertyUi(
                name = it.name,
                value = it.text,
                type = it.type
            )
        }
    }

    private fun toCustomerPhoneUis(list: List<Phone>): List<PhoneUi> {
        return list.map {
            PhoneUi(
                number = it.value,
                location = it.location
            )
        }
    }

    /**
     * A plain addressee that is not a customer addressee gets a new IdLong(). If the addressee's
     * email id is uninitialized, passing the resulting summary back to toCustomerAddresseeUis
     * gives an empty list.
     */
    fun toCustomerSummary(item: BaseAddresseeUi): CustomerSummary {
        return CustomerSummary(
            id = (item as? CustomerAddresseeUi)?.customerId ?: IdLong(),
            fullName = item.name.fullName,
            emailId = item.email.id,
            email = item.email.value,
            photoUrl = item.photoUrl
        )
    }
}
