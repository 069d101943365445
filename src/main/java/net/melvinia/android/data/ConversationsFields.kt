package net.melvinia.android.data

/**
 * value may be null but name never is. rowId holds the _id column.
 */
public data class ConversationsFields(
  public val rowId: Long,
  public val id: Long,
  public val conversationId: Long,
  public val value: String?,
  public val name: String,
) {
  // Keeps the column names of the underlying table in the text form.
  public override fun toString(): String =
      "Conversations_fields(_id=$rowId, id=$id, conversationId=$conversationId, value_=$value, name=$name)"
}
