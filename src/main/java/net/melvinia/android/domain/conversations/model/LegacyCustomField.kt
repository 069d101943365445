/*
 * Flattens two stored custom-field shapes into one data class. The CustomField2 factory copies
 * name, id, type and the required flag but leaves value and options null. The
 * CustomFieldWithOptions factory reads from both the conversation field and the mailbox field, and
 * maps each option through LegacyCustomFieldOption.from.
 */
package net.melvinia.android.domain.conversations.model

import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.data.CustomField2
import net.melvinia.android.data.model.fields.CustomFieldType
import net.melvinia.android.data.model.fields.CustomFieldWithOptions

data class LegacyCustomField(
    val name: String?,
    val id: Long,
    val value: String?,
    val isRequired: Boolean,
    val type: CustomFieldType?,
    val options: List<LegacyCustomFieldOption>?
) {

    /**
     * True only for a required field whose value is null or empty, so a required field built from
     * CustomField2 is always missing.
     */
    fun isMissing() = (value.isNullOrEmpty() && isRequired)

    companion object {
        fun from(field: CustomField2): LegacyCustomField {
            return LegacyCustomField(
                field.name,
                field.id,
                null,
                field.required.orFalse(),
                field.type,
                null
            )
        }

        fun from(field: CustomFieldWithOptions): LegacyCustomField {
            return LegacyCustomField(
                field.customFieldConversation.conversationsFields.name,
                field.customFieldConversation.conversationsFields.id,
                field.customFieldConversation.conversationsFields.value,
                field.customFieldConversation.mailboxField.required.orFalse(),
                field.customFieldConversation.mailboxField.type,
                field.options.map { LegacyCustomFieldOption.from(it) }
            )
        }
    }
}
