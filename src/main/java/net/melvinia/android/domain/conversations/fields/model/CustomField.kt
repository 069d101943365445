/*
 * Domain model of one conversation custom field. It is built either from a bare field record or
 * from a field record joined with its mailbox settings and option records. Only the joined source
 * supplies a value, a required flag and options. isMissing combines the value and the required
 * flag to flag required fields left blank.
 */
package net.melvinia.android.domain.conversations.fields.model

import net.melvinia.android.db.CustomFieldRecord
import net.melvinia.android.common.extensions.orFalse
import net.melvinia.android.data.model.fields.CustomFieldType
import net.melvinia.android.data.model.fields.CustomFieldWithOptions

data class CustomField(
    val name: String?,
    val id: Long,
    val value: String?,
    val isRequired: Boolean,
    val type: CustomFieldType?,
    val options: List<CustomFieldOption>?
) {

    /**
     * Null and "" both count as empty, but a blank " " does not; for example, value "" with
     * isRequired true is missing.
     */
    val isMissing: Boolean
        get() = value.isNullOrEmpty() && isRequired

    companion object {

        /**
         * Value is null and isRequired is false here, so isMissing is always false for a field
         * built this way; options stays null rather than an empty list.
         */
        fun from(field: CustomFieldRecord): CustomField {
            return CustomField(
                name = field.name,
                id = field.id,
                value = null,
                isRequired = false,
                type = field.type,
                options = null
            )
        }

        /**
         * Name, id and value come from conversationsFields, while the required flag (through
         * orFalse) and type come from mailboxField.
         */
        fun from(field: CustomFieldWithOptions): CustomField {
            return CustomField(
                name = field.customFieldConversation.conversationsFields.name,
                id = field.customFieldConversation.conversationsFields.id,
                value = field.customFieldConversation.conversationsFields.value,
                isRequired = field.customFieldConversation.mailboxField.isRequired.orFalse(),
                type = field.customFieldConversation.mailboxField.type,
                options = field.options.map { CustomFieldOption.from(it) }
            )
        }
    }
}
