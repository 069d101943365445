/*
 * Holds a session's navigation position and bulk selections, with checks on which parts are set.
 */
package net.melvinia.android.data.model.session

data class NavState(
  val needsRefresh: Boolean,
  val mailboxId: Long,
  val folderId: String,
  val conversationId: Long,
  val bulkModeSelections: List<Long>,
) {
  /**
   * Needs both a mailbox id above 0 and a non-empty folder id.
   */
  val hasUserSelectedFolder: Boolean
    get() = mailboxId > EMPTY && folderId.isNotEmpty()

  /**
   * Only ids above 1 pass, so 0 and 1 count as unset.
   */
  fun isConversationIdValid(): Boolean {
    return conversationId > 1
  }

  companion object {
    private const val EMPTY = 0L
  }
}
