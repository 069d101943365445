package customfields

import net.melvinia.android.api.responses.mailboxes.ApiField
import net.melvinia.android.data.CustomField2
import net.melvinia.android.data.model.fields.CustomFieldWithOptions

/**
 * The custom fields of each mailbox with their options, and the values a conversation holds.
 */
interface CustomFieldsCache {

    fun loadFields(mailboxId: Long): List<CustomField2>

    fun saveFields(apiFields: List<ApiField>, mailboxId: Long)

    fun getFieldsWithOptions(mailboxId: Long, conversationId: Long): List<CustomFieldWithOptions>
}
