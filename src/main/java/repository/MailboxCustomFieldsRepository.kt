/*
 * Serves a mailbox's users and custom fields from the local store, and fills the store from the
 * API when it holds nothing. getCustomFields and getMailboxUsers read locally first and call the
 * private fetchers on a miss. The fetchers then write the API result back as the mailbox's full
 * list. fetchMailbox refreshes both lists before it selects the mailbox.
 */
package repository

import app.keys.MailboxRepository
import com.melvinia.domain.exception.CurrentMailboxNotFoundException
import com.melvinia.domain.model.conversation.MailboxCustomField
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import com.melvinia.domain.model.mailbox.MailboxUser
import com.melvinia.domain.model.mailbox.findByUserId
import com.melvinia.domain.model.pagination.Page
import com.melvinia.domain.model.session.User
import d3.CompanyLocalDataSource
import d3.MailboxLocalDataSource
import datasource.MailboxCustomFieldsRepository as MailboxRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * MailboxRepository over the local mailbox store and the mailbox API. Users and custom fields are
 * fetched on first use (or by fetchMailbox) and stored; the API calls run in the scope's context.
 */
class MailboxCustomFieldsRepository(
    private val mailboxLocalDataSource: MailboxLocalDataSource,
    private val mailboxRemoteDataSource: MailboxRemoteDataSource,
    private val companyLocalDataSource: CompanyLocalDataSource,
    private val coroutineScope: CoroutineScope,
) : MailboxRepository {

    override suspend fun getCurrentMailbox(): Mailbox = mailboxLocalDataSource.getCurrentMailbox()

    /**
     * Only the local store is checked; a mailbox that was never stored throws instead of being
     * fetched.
     */
    override suspend fun getMailbox(mailboxId: IdLong<Mailbox>): Mailbox =
        mailboxLocalDataSource.getMailbox(mailboxId) ?: throw CurrentMailboxNotFoundException

    /**
     * The mailbox is selected only after both fetches succeed; if either throws, the selection
     * stays unchanged.
     */
    override suspend fun fetchMailbox(mailboxId: IdLong<Mailbox>) {
        fetchUsers(mailboxId)
        fetchCustomFields(mailboxId)
        mailboxLocalDataSource.selectMailbox(mailboxId)
    }

    /**
     * Both null and empty local lists count as missing, so a mailbox with no custom fields calls
     * the API on every request.
     */
    override suspend fun getCustomFields(mailboxId: IdLong<Mailbox>): List<MailboxCustomField> =
        mailboxLocalDataSource.getCustomFields(mailboxId)?.takeIf { it.isNotEmpty() }
            ?: fetchCustomFields(mailboxId)

    /**
     * As with custom fields, an empty stored list triggers a fresh fetch of every user page.
     */
    override suspend fun getMailboxUsers(mailboxId: IdLong<Mailbox>): List<MailboxUser> =
        mailboxLocalDataSource.findMailboxes(mailboxId)?.takeIf { it.isNotEmpty() }
            ?: fetchUsers(mailboxId)

    /**
     * May reach the API when the mailbox's users aren't stored yet.
     */
    override suspend fun fetchUser(mailboxId: IdLong<Mailbox>, userId: IdLong<User>): MailboxUser? =
        getMailboxUsers(mailboxId).findByUserId(userId)

    /**
     * Runs in the injected scope's context, and the fetched list replaces the stored one.
     */
    private suspend fun fetchCustomFields(mailboxId: IdLong<Mailbox>): List<MailboxCustomField> =
        withContext(coroutineScope.coroutineContext) {
            mailboxRemoteDataSource.getAllCustomFields(mailboxId)
                .also { mailboxLocalDataSource.replaceCustomFields(mailboxId, it) }
        }

    // Every page of users, stored as the mailbox's full user list.
    private suspend fun fetchUsers(mailboxId: IdLong<Mailbox>): List<MailboxUser> =
        withContext(coroutineScope.coroutineContext) {
            // The first page also reports the page count, which sets how many more pages to load.
            val firstPage = mailboxRemoteDataSource.getMailboxUsersPage(mailboxId, Page())
            // The rest are fetched one by one; if the first page has num 1 and pages is 3, pages 2
            // and 3 follow, and if pages is 1 the range 2..1 is empty.
            val users = firstPage.items + (firstPage.page.num + 1..firstPage.pages).flatMap { num ->
                mailboxRemoteDataSource.getMailboxUsersPage(mailboxId, Page(num)).items
            }
            // The stored list is replaced only once every page has arrived, so a failed page
            // leaves the old list in place.
            mailboxLocalDataSource.setMailboxUsers(mailboxId, users)
            users
        }
}
