/*
 * Builds the UI model of a conversation custom field either from a stored field definition, with
 * no value or options, or from a field joined with its conversation value and options. In both
 * cases a null isRequired becomes false.
 */
package net.melvinia.android.domain.conversations.fields.model

import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.data.model.fields.CustomFieldType
import net.melvinia.android.data.model.fields.CustomFieldWithOptions
import net.melvinia.android.db.DbCustomField

data class LegacyCustomField(
    val name: String?,
    val id: Long,
    val value: String?,
    val isRequired: Boolean,
    val type: CustomFieldType?,
    val options: List<LegacyCustomFieldOption>?
) {
    /**
     * A field is missing only when it is required and its value is null or "". A required field
     * with value "" is missing, and an optional field is never missing.
     */
    val isMissing: Boolean
        get() = (value.isNullOrEmpty() && isRequired)

    companion object {

        fun from(field: DbCustomField): LegacyCustomField = LegacyCustomField(
            name = field.name,
            id = field.id,
            value = null,
            isRequired = field.isRequired.orFalse(),
            type = field.type,
            options = null
        )

        // The name, id and value come from the conversation field, required and type come from the
        // mailbox field, and each option is converted.
        fun from(field: CustomFieldWithOptions): LegacyCustomField {
            val conversationFields = field.customFieldConversation.conversationsFields
            val mailboxField = field.customFieldConversation.mailboxField
            val options = field.options.map(LegacyCustomFieldOption::from)

            return LegacyCustomField(
                name = conversationFields.name,
                id = conversationFields.id,
                value = conversationFields.value,
                isRequired = mailboxField.isRequired.orFalse(),
                type = mailboxField.type,
                options = options
            )
        }
    }
}
