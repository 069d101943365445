/*
 * Holds one mailbox custom field row, with type held as a CustomFieldType. The nested class
 * carries the adapter that converts that type to and from its stored String.
 */
package app.db

import app.cash.sqldelight.ColumnAdapter
import com.melvinia.domain.model.conversation.CustomFieldType

public data class MailboxCustomFieldDb(
  public val id: Long,
  public val mailboxId: Long,
  public val required: Boolean,
  public val fieldOrder: Long,
  public val type: CustomFieldType,
  public val name: String,
) {
  public class CustomFieldTypeAdapter(
    public val typeAdapter: ColumnAdapter<CustomFieldType, String>,
  )
}
