/*
 * Converts custom field data from API responses and database rows into domain models, and merges a
 * mailbox's field definitions with one conversation's stored values. Definitions come from an API
 * page or from a database row plus its option rows; values come from conversation API items.
 * buildCustomFieldDetails joins both by id and sorts options and fields with the two order
 * comparators. No state is kept between calls.
 */
package app.mapper2

import app.db.MailboxCustomFieldDb
import app.db.MailboxCustomFieldOption
import com.melvinia.api.model.response.conversation.ConversationCustomFieldApi
import com.melvinia.api.model.response.mailbox.MailboxCustomFieldApi
import com.melvinia.api.model.response.mailbox.MailboxCustomFieldTypeApi
import com.melvinia.api.model.response.mailbox.MailboxCustomFieldsPageApi
import com.melvinia.domain.model.conversation.ConversationCustomField
import com.melvinia.domain.model.conversation.CustomField
import com.melvinia.domain.model.conversation.CustomFieldDetail
import com.melvinia.domain.model.conversation.CustomFieldOption
import com.melvinia.domain.model.conversation.CustomFieldType
import com.melvinia.domain.model.conversation.MailboxCustomField
import com.melvinia.domain.model.conversation.MailboxCustomFieldsPage
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page

class CustomFieldMapper {

    /**
     * Maps each API type one-to-one onto the domain type. The when has no else branch, so a
     * constant added to the API type stops compilation until it gets a branch here.
     */
    private fun toCustomFieldType(api: MailboxCustomFieldTypeApi): CustomFieldType {
        return when (api) {
            MailboxCustomFieldTypeApi.DROPDOWN -> CustomFieldType.DROPDOWN
            MailboxCustomFieldTypeApi.SINGLE_LINE -> CustomFieldType.SINGLE_LINE
            MailboxCustomFieldTypeApi.MULTI_LINE -> CustomFieldType.MULTI_LINE
            MailboxCustomFieldTypeApi.DATE -> CustomFieldType.DATE
            MailboxCustomFieldTypeApi.NUMBER -> CustomFieldType.NUMBER
        }
    }

    /**
     * A null options list becomes an empty list. Options keep the API order here, because sorting
     * happens only in buildCustomFieldDetails.
     */
    private fun toMailboxCustomField(api: MailboxCustomFieldApi): MailboxCustomField {
        return MailboxCustomField(
            id = IdLong(api.id),
            name = api.name,
            isRequired = api.isRequired,
            order = api.order,
            type = toCustomFieldType(api.type),
            options = api.options?.map {
                CustomFieldOption(
                    id = IdLong(it.id),
                    order = it.order,
                    label = it.label
                )
            }.orEmpty()
        )
    }

    /**
     * Gives exactly one detail per mailbox field, matched by id. Conversation fields whose id
     * matches no mailbox field are dropped, and if two share an id the first wins. A field with no
     * conversation entry takes its value and text from orEmpty(). sortedWith is stable, so mailbox
     * orders [3, 1, 1] come out as [1, 1, 3], with the two 1s in input order.
     */
    fun buildCustomFieldDetails(
        mailboxCustomFields: List<MailboxCustomField>,
        conversationCustomFields: List<CustomField>
    ): List<CustomFieldDetail> {

        return mailboxCustomFields.map {

            val conversationCustomField = conversationCustomFields.firstOrNull { cf -> cf.id == it.id }

            CustomFieldDetail(
                id = it.id,
                name = it.name,
                value = conversationCustomField?.value.orEmpty(),
                text = conversationCustomField?.text.orEmpty(),
                isRequired = it.isRequired,
                order = it.order,
                type = it.type,
                options = it.options.sortedWith(FieldOptionComparator())
            )
        }
            .sortedWith(FieldDetailComparator())
    }

    fun toConversationCustomField(item: ConversationCustomFieldApi): CustomField {
        return ConversationCustomField(
            id = IdLong(item.id),
            name = item.name,
            text = item.text,
            value = item.value
        )
    }

    fun toConversationCustomFields(items: List<ConversationCustomFieldApi>): List<CustomField> {
        return items.map(::toConversationCustomField)
    }

    /**
     * The caller supplies the option rows, and they are not filtered by field id, so only rows
     * that belong to this field may be passed.
     */
    fun toMailboxCustomFieldModel(item: MailboxCustomFieldDb, options: List<MailboxCustomFieldOption>): MailboxCustomField {
        return MailboxCustomField(
            id = IdLong(item.id),
            order = item.fieldOrder.toInt(),
            type = item.type,
            name = item.name,
            isRequired = item.required,
            options = options.map {
                CustomFieldOption(
                    id = IdLong(it.id),
                    order = it.optionOrder.toInt(),
                    label = it.label
                )
            }.orEmpty()
        )
    }

    fun toMailboxCustomFieldsPage(item: MailboxCustomFieldsPageApi): MailboxCustomFieldsPage {
        return MailboxCustomFieldsPage(
            page = Page(item.page),
            pages = item.pages,
            count = item.count,
            items = item.items.map {
                toMailboxCustomField(it)
            }
        )
    }
}
