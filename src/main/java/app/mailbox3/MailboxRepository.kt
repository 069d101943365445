/*
 * Keeps a local database copy of mailboxes. replaceMailboxes rewrites the whole table from API
 * data, including folder counts and update times. Reads return one mailbox or all mailboxes sorted
 * by name. A missing or stale row makes isMailboxHidden return true.
 */
package app.mailbox3

import app.storage.AppDatabase
import app.net.DateUtils
import app.net.toJsonOrEmpty
import app.util.AndroidDateUtils
import net.melvinia.android.api.responses.mailboxes.ApiMailbox
import net.melvinia.android.api.responses.mailboxes.ApiMailboxFolderCounts
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.data.model.conversations.Status
import net.melvinia.android.data.model.conversations.TicketAssignee
import org.joda.time.DateTime

class MailboxRepository(private val database: AppDatabase) : MailboxLocalCache {

  override fun isMailboxHidden(id: Long): Boolean {
    val mailbox = database.mailboxQueries.selectById(id).executeAsOneOrNull()

    // A mailbox with no stored row counts as hidden; a stored row is hidden when its update time
    // is past the 15-minute threshold.
    return if (mailbox != null) {
      val lastUpdateTime = mailbox.updateTime
      DateUtils.isOlderThanMinutes(lastUpdateTime, 15)
    } else {
      true
    }
  }

  override fun replaceMailboxes(mailboxes: List<ApiMailbox>) {
    // The delete and all inserts run in one transaction, so an exception partway rolls back and
    // the previous rows stay.
    database.mailboxQueries.transaction {
      database.mailboxQueries.deleteAll()

      mailboxes.forEach { mailbox ->
        database.mailboxQueries.insert(
            mailbox.id,
            mailbox.name,
            mailbox.email,
            TicketAssignee.from(mailbox.ticketAssignee),
            Status.from(mailbox.ticketStatus),
            AndroidDateUtils.now().millis,
            mailbox.demo,
            mailbox.folderCounts.unassigned,
            !mailbox.confirmed,
            mailbox.autoBccs.toJsonOrEmpty(),
            mailbox.favorite
        )
        // This must run after the insert, because it sets the update time on the row just written
        // for this id.
        updateFolderCounts(mailbox.folderCounts, mailbox.id)
      }
    }
  }

  /**
   * An unknown id yields MailboxLocalCache.empty() rather than null.
   */
  override fun getMailbox(id: Long) = database.mailboxQueries.selectById(id).executeAsOneOrNull() ?: MailboxLocalCache.empty()

  override fun getAllMailboxes() = database.mailboxQueries.selectAll().executeAsList().sortedWith(PositionComparator())

  private fun updateFolderCounts(counts: ApiMailboxFolderCounts, mailboxId: Long) {
    database.folderQueries.setUnassignedActive(counts.unassigned, mailboxId)
    database.folderQueries.setAssignedActive(counts.assigned, mailboxId)
    database.folderQueries.setSpamTotal(counts.spam, mailboxId)
    database.folderQueries.setClosedActive(counts.closed, mailboxId)
    database.folderQueries.setMineActive(counts.mine, mailboxId)
    database.folderQueries.setDraftsActive(counts.drafts, mailboxId)
    database.folderQueries.setLaterActive(counts.later, mailboxId)
    // Overwrites the update time set at insert, so the final stamp comes after the counts are
    // written.
    database.mailboxQueries.updateUpdateTime(DateTime.now().millis, mailboxId)
  }

  /**
   * Orders by name only; compareValues puts a null name first, and sortedWith keeps equal names in
   * query order.
   */
  class PositionComparator : Comparator<Mailbox2> {
    override fun compare(mailbox1: Mailbox2, mailbox2: Mailbox2): Int {
      return compareValues(mailbox1.name, mailbox2.name)
    }
  }

}
