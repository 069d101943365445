/*
 * Holds one row of the conversation threads table, with rowId for the _id column, typed fields for
 * the other columns and a nullable Status for the status column.
 */
package net.melvinia.android.data

import app.cash.sqldelight.ColumnAdapter
import net.melvinia.android.data.model.conversations.Status

/**
 * Only rowId, id, conversationId and assigneeId are non-nullable. Every other column may be null,
 * including status and all the scheduling fields.
 */
public data class ConversationsThreads(
  public val rowId: Long,
  public val id: Long,
  public val conversationId: Long,
  public val message: String?,
  public val cc: String?,
  public val bcc: String?,
  public val aliasUsed: String?,
  public val aliases: String?,
  public val assigneeId: Long,
  public val status: Status?,
  public val linkedConversationId: Long?,
  public val type: String?,
  public val source: String?,
  public val actionType: String?,
  public val fromType: String?,
  public val toEmails: String?,
  public val state: String?,
  public val scheduledBy: Long?,
  public val scheduledSendAsId: Long?,
  public val scheduledCreatedAt: String?,
  public val scheduledFor: String?,
  public val scheduledUnscheduleOnCustomerReply: Boolean?,
  public val customApp: String?,
) {
  // Keeps the column names of the underlying table in the text form.
  public override fun toString(): String =
      "Conversations_threads(_id=$rowId, id=$id, conversationId=$conversationId, message=$message, cc=$cc" +
      ", bcc=$bcc, aliasUsed=$aliasUsed, aliases=$aliases, assigneeId=$assigneeId, status=$status" +
      ", linkedConversationId=$linkedConversationId, type=$type, source=$source, actionType=$actionType" +
      ", fromType=$fromType, toEmails=$toEmails, state=$state, scheduledBy=$scheduledBy" +
      ", scheduledSendAsId=$scheduledSendAsId, scheduledCreatedAt=$scheduledCreatedAt" +
      ", scheduledFor=$scheduledFor, scheduledUnscheduleOnCustomerReply=$scheduledUnscheduleOnCustomerReply" +
      ", customApp=$customApp)"

  /**
   * Carries the ColumnAdapter that turns a Status into its String column value and back, for code
   * that reads or writes the status column.
   */
  public class ConversationsThreadsAdapters(
    public val statusAdapter: ColumnAdapter<net.melvinia.android.data.model.conversations.Status,
        String>,
  )
}
