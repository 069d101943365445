/*
 * Keeps mailboxes in a local cache that is filled from a paged remote API. loadMailboxes refetches
 * every page and replaces the cache only on a forced refresh or when the stored navigation state
 * needs one, and it always answers from the cache. getMailbox reads one cached mailbox and throws
 * NoMailboxException unless isAssigned holds for it.
 */
package app.mailbox2

import app.api2.MailboxesApi
import app.conversations.extensions.isAssigned
import app.mailbox3.MailboxLocalCache
import net.melvinia.android.api.exception.NoMailboxException
import net.melvinia.android.api.responses.mailboxes.ApiMailbox
import net.melvinia.android.api.responses.mailboxes.ApiMailboxesPages
import net.melvinia.android.data.Mailbox2
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.session.NavState
import net.melvinia.android.domain.conversations.model.LoadMode

class MailboxRepositoryImpl(
    private val mailboxService: MailboxesApi,
    private val mailboxLocalCache: MailboxLocalCache,
    private val navStateProvider: StateStore
) : MailboxRepository {

    private suspend fun fetchAllMailboxPages(): List<ApiMailbox> {
        val firstPage: ApiMailboxesPages = mailboxService.getMailboxes(1)
        val mailboxes = firstPage.items?.toMutableList() ?: mutableListOf()
        // The first page reports the page count, so pages = 3 fetches pages 2 and 3 next, while a
        // count of 1 or less gives an empty range. Null items count as no mailboxes.
        for (page in 2..firstPage.pages) {
            val items = mailboxService.getMailboxes(page)
            items.items?.let { listOfMailboxes ->
                mailboxes.addAll(listOfMailboxes)
            }
        }
        return mailboxes
    }

    private fun shouldRefresh(mode: LoadMode, state: NavState): Boolean {
        return mode == LoadMode.FORCE_REFRESH || state.needsRefresh
    }

    override suspend fun loadMailboxes(mode: LoadMode): List<Mailbox2> {
        if (shouldRefresh(mode, navStateProvider.toNavState())) {
            val mailboxes = fetchAllMailboxPages()
            // The cache is replaced only after every page has arrived, so an exception from any
            // page leaves it as it was.
            mailboxLocalCache.replaceMailboxes(mailboxes)
        }
        return mailboxLocalCache.getAllMailboxes()
    }

    @Throws(NoMailboxException::class)
    override suspend fun getMailbox(id: Long): Mailbox2 {
        val mailbox = mailboxLocalCache.getMailbox(id)
        if (mailbox.isAssigned()) {
            return mailbox
        } else {
            throw NoMailboxException.create()
        }
    }

}
