package datasource

import com.melvinia.domain.model.conversation.MailboxCustomField
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxUsersPage
import com.melvinia.domain.model.pagination.Page

/**
 * A mailbox's users and custom fields from the API.
 */
interface MailboxCustomFieldsRepository {

    suspend fun getMailboxUsersPage(mailboxId: IdLong<Mailbox>, page: Page): MailboxUsersPage

    /**
     * Every page of the mailbox's custom fields, in page order.
     */
    suspend fun getAllCustomFields(mailboxId: IdLong<Mailbox>): List<MailboxCustomField>
}
