/*
 * Serves the current mailbox's users from the local cache, fetching them from the mailbox API
 * first when needed. The mailbox comes from the navigation state, and saved names use the session
 * user's id.
 */
package app.users

import app.api2.MailboxesApi
import app.session3.SessionStore
import net.melvinia.android.api.responses.mailboxes.ApiUser
import net.melvinia.android.data.StateStore

class UsersRepositoryImpl(
        private val mailboxService: MailboxesApi,
        private val usersLocalCache: DefaultEntities,
        private val sessionCache: SessionStore,
        private val navStateProvider: StateStore) : UsersRepository {

    private fun cacheUsers(users: List<ApiUser>, mailboxId: Long) {
        val sessionUser = sessionCache.getUser()
        usersLocalCache.saveUsers(users, sessionUser.userId, mailboxId)
    }

    private suspend fun refreshUsers(mailboxId: Long) {
        val users = mailboxService.getMailboxItems(mailboxId)
        cacheUsers(users, mailboxId)
    }

    override suspend fun getUsers(): List<ApiUser> {
        val mailboxId = navStateProvider.toNavState().mailboxId
        // An empty or stale cache triggers a full fetch. The result is always read back from the
        // cache, so the caller gets the stored rows.
        if (!usersLocalCache.hasUsers(mailboxId) || usersLocalCache.isStale(mailboxId)) {
            refreshUsers(mailboxId)
        }

        return usersLocalCache.getUsers(mailboxId)
    }

}
