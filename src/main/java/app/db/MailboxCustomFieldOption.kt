/*
 * Immutable row holding one selectable option of a mailbox custom field, with its ordering
 * position.
 */
package app.db

data class MailboxCustomFieldOption(
    val id: Long,
    val customFieldId: Long,
    val optionOrder: Long,
    val label: String
) {
    override fun toString(): String =
        "MailboxCustomFieldOptionDb(id=$id, customFieldId=$customFieldId, optionOrder=$optionOrder, label=$label)"
}
