/*
 * Holds one custom field row as a value object whose equality, hash and text form cover all eight
 * constructor fields, private ones included; the nested adapter carries the column adapter that
 * converts the field type to and from its stored string.
 */
package net.melvinia.android.data

import app.cash.sqldelight.ColumnAdapter
import net.melvinia.android.data.model.fields.CustomFieldType

class CustomField2(
  private val _id: Long,
  public val id: Long,
  private val mailboxId: Long,
  public val required: Boolean?,
  private val fieldOrder: Long?,
  public val type: CustomFieldType?,
  public val name: String?,
  private val updateTime: Long
) {
  /**
   * Two instances are equal only if every field matches, so rows that differ only in the private
   * updateTime or fieldOrder still compare unequal.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CustomField2) return false

    if (_id != other._id) return false
    if (id != other.id) return false
    if (mailboxId != other.mailboxId) return false
    if (required != other.required) return false
    if (fieldOrder != other.fieldOrder) return false
    if (type != other.type) return false
    if (name != other.name) return false
    if (updateTime != other.updateTime) return false

    return true
  }

  public override fun hashCode(): Int {
    var result = _id.hashCode()

    result = 31 * result + id.hashCode()

    result = 31 * result + mailboxId.hashCode()

    // A null nullable field adds 0 before the next multiply by 31.
    result = 31 * result + (required?.hashCode() ?: 0)

    result = 31 * result + (fieldOrder?.hashCode() ?: 0)

    result = 31 * result + (type?.hashCode() ?: 0)

    result = 31 * result + (name?.hashCode() ?: 0)

    result = 31 * result + updateTime.hashCode()

    return result
  }

  public override fun toString(): String = "Fields(_id=$_id, id=$id, mailboxId=$mailboxId, " +
      "required=$required, fieldOrder=$fieldOrder, type=$type, name=$name, updateTime=$updateTime)"

  public class CustomFieldAdapter(
    public val typeAdapter: ColumnAdapter<CustomFieldType, String>
  )
}
