package d3

import com.melvinia.domain.model.conversation.MailboxCustomField
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxUser

/**
 * The stored mailboxes (one of them selected), their users and their custom fields.
 */
interface MailboxLocalDataSource {

    fun getCurrentMailbox(): Mailbox

    fun setMailboxes(selectedMailboxId: IdLong<Mailbox>, mailboxes: List<Mailbox>)

    /** Makes the stored mailbox the selected one (and no other). */
    fun selectMailbox(mailboxId: IdLong<Mailbox>)

    fun getMailbox(mailboxId: IdLong<Mailbox>): Mailbox?

    fun deleteMailbox(mailboxId: IdLong<Mailbox>)

    fun setMailboxUsers(mailboxId: IdLong<Mailbox>, mailboxUsers: List<MailboxUser>)

    fun getCustomFields(mailboxId: IdLong<Mailbox>): List<MailboxCustomField>?

    fun replaceCustomFields(mailboxId: IdLong<Mailbox>, mailboxCustomFields: List<MailboxCustomField>)

    fun findMailboxes(mailboxId: IdLong<Mailbox>): List<MailboxUser>?

    fun clearCustomFields()

    fun clearMailboxUsers()

    fun deleteCustomFields(mailboxId: IdLong<Mailbox>)

    fun deleteMailboxUsers(mailboxId: IdLong<Mailbox>)
}
