package app.keys

import com.melvinia.domain.model.conversation.MailboxCustomField
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxUser
import com.melvinia.domain.model.session.User

/**
 * The user's mailboxes (one of them selected), with their users and custom fields: read from the
 * local store, fetched from the API when missing or on request.
 */
interface MailboxRepository {

    /**
     * The selected mailbox; CurrentMailboxNotFoundException when none is stored.
     */
    suspend fun getCurrentMailbox(): Mailbox

    /**
     * A stored mailbox; CurrentMailboxNotFoundException when it is not stored.
     */
    suspend fun getMailbox(mailboxId: IdLong<Mailbox>): Mailbox

    /**
     * Fetches the mailbox's users and custom fields from the API, stores them and makes the mailbox
     * the selected one.
     */
    suspend fun fetchMailbox(mailboxId: IdLong<Mailbox>)

    suspend fun getCustomFields(mailboxId: IdLong<Mailbox>): List<MailboxCustomField>

    suspend fun getMailboxUsers(mailboxId: IdLong<Mailbox>): List<MailboxUser>

    /**
     * One user of the mailbox, or null when the mailbox has no such user.
     */
    suspend fun fetchUser(mailboxId: IdLong<Mailbox>, userId: IdLong<User>): MailboxUser?
}
