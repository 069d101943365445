package app.mailbox2

import net.melvinia.android.data.Mailbox2
import net.melvinia.android.domain.conversations.model.LoadMode

/**
 * The user's mailboxes: fetched from the API when a refresh is due, always returned from the
 * cache.
 */
interface MailboxRepository {

    suspend fun loadMailboxes(mode: LoadMode): List<Mailbox2>

    suspend fun getMailbox(id: Long): Mailbox2
}
