package app.mailbox3

import net.melvinia.android.api.responses.mailboxes.ApiMailbox
import net.melvinia.android.data.Mailbox2

/**
 * The mailboxes the user can see, as last fetched, with their folder counts.
 */
interface MailboxLocalCache {

    /**
     * True when the mailbox is unknown or its data is more than 15 minutes old.
     */
    fun isMailboxHidden(id: Long): Boolean

    fun replaceMailboxes(mailboxes: List<ApiMailbox>)

    fun getMailbox(id: Long): Mailbox2

    fun getAllMailboxes(): List<Mailbox2>

    companion object {
        // The placeholder returned for a mailbox that is not stored: no mailbox, "anyone's".
        private val EMPTY = Mailbox2(
            _id = 0L,
            id = 0L,
            name = "",
            email = null,
            ticketAssignee = null,
            ticketStatus = null,
            updateTime = 0L,
            demo = null,
            count = null,
            unconfirmed = null,
            autoBccs = null,
            favorite = null,
        )

        fun empty(): Mailbox2 = EMPTY

        fun anyone(): Mailbox2 = EMPTY
    }
}
