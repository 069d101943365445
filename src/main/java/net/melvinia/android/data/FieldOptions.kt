/*
 * Holds one field option: two identifiers, the field id it belongs to, an optional order and an
 * optional label.
 */
package net.melvinia.android.data

data class FieldOptions(
    val _id: Long,
    val id: Long,
    val fieldId: Long,
    val fieldOrder: Long?,
    val label: String?
) {
    override fun toString(): String =
        "Field_options(_id=$_id, id=$id, fieldId=$fieldId, fieldOrder=$fieldOrder, label=$label)"
}
