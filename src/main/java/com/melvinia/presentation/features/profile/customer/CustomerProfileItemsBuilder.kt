/*
 * Turns a possibly null customer into the flat row list for the profile screen: email, phone,
 * conversation and property sections, in that order. Each section builder returns null when its
 * section should be left out, and buildItems appends only the non-null results. Visible text comes
 * from the injected StringProvider, and date-typed property values go through the relative date
 * formatter. When no rows result, or when a missing customer should be shown as an error, the list
 * is a single customer error row.
 */
package com.melvinia.presentation.features.profile.customer

import com.melvinia.domain.model.CustomerPropertyType
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem
import com.melvinia.presentation.model.ConversationSnippetUi
import com.melvinia.presentation.model.CustomerAddresseeUi
import com.melvinia.presentation.model.CustomerPropertyUi
import com.melvinia.presentation.model.CustomerUi
import com.melvinia.presentation.model.PhoneUi
import app.datetime.LocalDateFormatOptions
import app.datetime.RelativeDateFormatter
import java.time.LocalDate
import java.time.format.DateTimeParseException
import net.melvinia.android.R
import app.strings.StringProvider

class CustomerProfileItemsBuilder(
    private val androidResources: StringProvider,
    private val prettyDateFormatter: RelativeDateFormatter
) {
    /**
     * A null list means the conversations failed to load, so the title is followed by an error row
     * with a retry button. An empty list leaves the section out. Otherwise there is one row per
     * snippet, plus a "show all" row when the total count exceeds the snippets shown.
     */
    private fun buildConversationItems(conversations: List<ConversationSnippetUi>?, conversationsCount: Int): List<CustomerProfileListItem>? {
        if (conversations != null && conversations.isEmpty()) return null

        val title = androidResources.getString(R.string.customer_profile_conversations_title)
        val contentDescriptionTitle =
            androidResources.getString(R.string.cd_customer_profile_conversations_title)
        // The list is built as nullable so that a missing "show all" row can be dropped by the
        // trailing filterNotNull.
        return (listOf<CustomerProfileListItem?>(
            CustomerProfileListItem.SectionTitleItem(
                title = title,
                contentDescription = contentDescriptionTitle
            )
        ) + if (conversations == null) {
            listOf(
                CustomerProfileListItem.ErrorItem(
                    type = CustomerProfileError.ConversationsLoadError,
                    errorMessage = androidResources.getString(R.string.customer_profile_error_loading_conversations),
                    buttonText = androidResources.getString(R.string.customer_profile_error_button_text),
                )
            )
        } else {
            // For example, 3 snippets with a count of 5 add a "show all" row carrying 5. A count
            // of 3 adds no such row.
            val showAllConversation = conversationsCount > conversations.size
            val allCount = if (showAllConversation) conversationsCount else null
            val allConversations = allCount

            conversations.map { CustomerProfileListItem.ConversationItem(it) } + listOf(
                allConversations?.let {
                    CustomerProfileListItem.ExternalSectionItem(
                        type = CustomerProfileExternalSection.SHOW_ALL_CONVERSATIONS,
                        title = androidResources.formatString(R.string.customer_profile_all_conversations_template, allConversations),
                        contentDescription = androidResources.formatString(R.string.cd_customer_profile_all_conversations_template, allConversations)
                    )
                }
            )
        })
            .filterNotNull()
    }

    /**
     * A null list leaves the section out. An empty list still gives the title and the add-email
     * row, so the user can add a first address.
     */
    private fun buildEmailItems(
        emails: List<CustomerAddresseeUi>?,
        primaryEmail: CustomerAddresseeUi?
    ): List<CustomerProfileListItem>? {
        emails ?: return null
        return listOf<CustomerProfileListItem>(
            CustomerProfileListItem.SectionTitleItem(
                title = androidResources.getString(R.string.customer_profile_email_title),
                hasDivider = false
            )
        ) + emails.takeIf { it.isNotEmpty() }?.map {
            CustomerProfileListItem.EmailItem(
                addressee = it,
                isPrimaryEmail = it == primaryEmail
            )
        }.orEmpty() + listOf(
            CustomerProfileListItem.AddContactInfoItem(
                viewType = CustomerProfileListItem.CustomerProfileViewType.ADD_EMAIL
            )
        )
    }

    /**
     * Used both when the caller asks for an error on a null customer and when no section produced
     * any row.
     */
    private fun buildCustomerError(): CustomerProfileListItem.ErrorItem<CustomerProfileError> {
        return CustomerProfileListItem.ErrorItem(
            type = CustomerProfileError.CustomerLoadError,
            errorTitle = androidResources.getString(R.string.customer_profile_customer_error_title),
            errorMessage = androidResources.getString(R.string.customer_profile_error_loading_customer),
            buttonText = androidResources.getString(R.string.customer_profile_error_button_text)
        )
    }

    /**
     * Built the same way as emails: null leaves the section out, while empty keeps the title and
     * the add-phone row.
     */
    private fun buildPhoneItems(phones: List<PhoneUi>?): List<CustomerProfileListItem>? {
        phones ?: return null
        return listOf<CustomerProfileListItem>(
            CustomerProfileListItem.SectionTitleItem(
                title = androidResources.getString(R.string.customer_profile_phone_title)
            )
        ) + phones.takeIf { it.isNotEmpty() }?.map {
            CustomerProfileListItem.PhoneItem(
                phoneNumber = it.number,
                phoneLocation = it.location.name
                    .lowercase()
                    .replaceFirstChar { char -> char.uppercase() }
            )
        }.orEmpty() + listOf(
            CustomerProfileListItem.AddContactInfoItem(
                viewType = CustomerProfileListItem.CustomerProfileViewType.ADD_PHONE
            )
        )
    }

    private fun buildPropertyItems(properties: List<CustomerPropertyUi>?): List<CustomerProfileListItem>? {
        properties ?: return null
        // Unlike emails and phones, an empty property list leaves the whole section out, and there
        // is no add row.
        if (properties.isEmpty()) return null
        return listOf<CustomerProfileListItem>(
            CustomerProfileListItem.SectionTitleItem(
                title = androidResources.getString(R.string.customer_profile_properties_title)
            )
        ) + properties.map { buildPropertyItem(property = it) }
    }

    /**
     * Placeholder row for a property with no usable value. Copying is disabled because there is
     * nothing real to copy.
     */
    private fun buildEmptyPropertyItem(propName: String): CustomerProfileListItem.PropertyItem {
        return CustomerProfileListItem.PropertyItem(
            label = propName,
            value = "---",
            isCopyEnabled = false
        )
    }

    private fun buildPropertyItem(property: CustomerPropertyUi): CustomerProfileListItem.PropertyItem {
        val propName = property.name

        // A null or blank value is shown as the "---" placeholder, which cannot be copied.
        val safePropString = property.value.takeIf { !it.isNullOrBlank() }
            ?: return buildEmptyPropertyItem(propName = propName)

        // Date properties are parsed with LocalDate.parse's ISO year-month-day format and shown in
        // relative form. A value that doesn't parse is shown as stored rather than failing.
        val propValue = if (property.type == CustomerPropertyType.DATE) {
            try {
                val propAsDate = LocalDate.parse(safePropString)
                prettyDateFormatter.formatDate(
                    date = propAsDate,
                    options = LocalDateFormatOptions()
                )
            } catch (e: DateTimeParseException) {
                safePropString
            }
        } else {
            safePropString
        }

        return CustomerProfileListItem.PropertyItem(
            label = propName,
            value = propValue,
            isCopyEnabled = true
        )
    }

    /**
     * With a null customer, every section builder gets null and the conversations step is skipped,
     * so the list ends up empty and becomes the error row anyway. The flag only returns that error
     * earlier.
     */
    fun buildItems(
        customer: CustomerUi?,
        showErrorOnNullCustomer: Boolean
    ): List<CustomerProfileListItem> {
        if (showErrorOnNullCustomer && customer == null) {
            return listOf(buildCustomerError())
        }

        val items = buildList {
            buildEmailItems(customer?.emails, customer?.primaryEmail)
                ?.let { addAll(it) }
            buildPhoneItems(customer?.phoneNumbers)
                ?.let { addAll(it) }
            // Conversations are built only for a non-null customer. Otherwise the null list would
            // be read as a load failure and produce a conversations error row.
            customer?.let {
                buildConversationItems(customer.conversations, customer.conversationCount)
            }
                ?.let { addAll(it) }
            buildPropertyItems(customer?.properties)
                ?.let { addAll(it) }
        }
        // A customer whose every section was left out still gets the error row, so the screen is
        // never blank.
        return if (items.isEmpty()) {
            listOf(buildCustomerError())
        } else {
            items
        }
    }

    companion object
}
