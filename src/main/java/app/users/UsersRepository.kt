package app.users

import net.melvinia.android.api.responses.mailboxes.ApiUser

/**
 * The users of the current mailbox: refetched when none are stored or they are older than 15
 * minutes.
 */
interface UsersRepository {

    suspend fun getUsers(): List<ApiUser>
}
