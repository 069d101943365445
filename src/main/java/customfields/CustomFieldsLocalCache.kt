/*
 * Keeps each mailbox's custom field definitions and their options in the local database, and joins
 * them with one conversation's stored field values. saveFields replaces a mailbox's field rows
 * inside a transaction, writing each field's options through saveOptions before inserting the
 * field itself. loadFields reads the rows back, and getFieldsWithOptions builds on it by pairing
 * each field with the conversation's value (or a newFieldValue placeholder) and the field's
 * options.
 */
package customfields

import app.storage.AppDatabase
import app.util.AndroidDateUtils
import net.melvinia.android.api.responses.mailboxes.ApiField
import net.melvinia.android.api.responses.mailboxes.ApiFieldOption
import net.melvinia.android.data.ConversationsFields
import net.melvinia.android.data.CustomField2
import net.melvinia.android.data.model.fields.CustomFieldConversation
import net.melvinia.android.data.model.fields.CustomFieldType
import net.melvinia.android.data.model.fields.CustomFieldWithOptions

internal class CustomFieldsLocalCache(
    private val database: AppDatabase
) : CustomFieldsCache {

    override fun loadFields(mailboxId: Long): List<CustomField2> = database.fieldsQueries
        .selectByMailboxId(mailboxId)
        .executeAsList()

    /**
     * The mailbox's rows are deleted before inserting, so fields missing from apiFields vanish;
     * the transaction makes the delete and all inserts commit together.
     */
    override fun saveFields(apiFields: List<ApiField>, mailboxId: Long) =
        database.fieldsQueries.transaction {
            database.fieldsQueries.deleteByMailboxId(mailboxId)

            apiFields.forEach { field ->
                 field.options?.let { options ->
                     saveOptions(field.id,options)
                 }
                 // Every row gets the same kind of timestamp, the current time in milliseconds at
                 // insert.
                 database.fieldsQueries.insert(
                         id = field.id,
                         mailboxId = mailboxId,
                         required = field.required,
                         fieldOrder = field.order,
                         type = CustomFieldType.from(field.type),
                         name = field.name,
                         updateTime = AndroidDateUtils.now().millis
                 )
            }
        }

    /**
     * Runs two queries per field, so a mailbox with 3 fields costs 1 + 3 + 3 queries; the result
     * keeps the order of loadFields.
     */
    override fun getFieldsWithOptions(
        mailboxId: Long,
        conversationId: Long
    ): List<CustomFieldWithOptions> = loadFields(mailboxId)
        .map { field ->
            val value = database.conversationFieldsQueries
                .selectByConversationId(conversationId, field.id)
                .executeAsOneOrNull()
                ?: newFieldValue(field.id, field.name.orEmpty(), conversationId)

            val fieldConversation = CustomFieldConversation(field, value)
            CustomFieldWithOptions(
                fieldConversation,
                loadOptions(field.id)
            )
        }

    private fun loadOptions(fieldId: Long) = database
        .fieldOptionsQueries
        .selectByFieldId(fieldId)
        .executeAsList()

    /**
     * Old options for the field are removed first; a null list only clears them. Called inside
     * saveFields, this transaction nests in the outer one.
     */
    private fun saveOptions(fieldId: Long, options: List<ApiFieldOption>?) =
        database.fieldOptionsQueries.transaction {
            database.fieldOptionsQueries.deleteByFieldId(fieldId)

            options?.forEach { option ->
                database.fieldOptionsQueries.insert(
                    id = option.id,
                    fieldId = fieldId,
                    fieldOrder = option.order.toLong(),
                    label = option.label
                )
            }
        }

    companion object {
       // Placeholder value for a field the conversation has no stored value for yet.
       fun newFieldValue(id: Long, fieldName: String, conversationId: Long) = ConversationsFields(
            0L,
            id,
            conversationId,
            null,
            fieldName
        )
    }
}
