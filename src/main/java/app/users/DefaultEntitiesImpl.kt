/*
 * Stores users per mailbox in the app database and answers cache queries about them. saveUsers
 * replaces a mailbox's rows and stamps each row with the current time. isStale later checks that
 * time against a fifteen-minute window, and hasUsers reads through getUsers.
 */
package app.users

import app.net.DateUtils
import app.util.AndroidDateUtils
import formatting.NameFormatter
import net.melvinia.android.api.responses.mailboxes.ApiUser
import app.storage.AppDatabase

class DefaultEntitiesImpl(private val database: AppDatabase) : DefaultEntities {
    override fun getUsers(mailboxId: Long): List<ApiUser> =
            database.usersQueries.usersForMailbox(mailboxId).executeAsList()

    override fun saveUsers(apiUsers: List<ApiUser>, userId: Long, mailboxId: Long) {
        // The delete and the inserts share one transaction, so an insert that throws rolls back
        // and leaves the old rows in place.
        database.usersQueries.transaction {
            database.usersQueries.deleteForMailbox(mailboxId)
            apiUsers.forEach { apiUser ->
                val displayName = apiUser.displayName(userId)
                database.usersQueries.insertUser(
                        apiUser.id,
                        mailboxId,
                        apiUser.initials,
                        displayName,
                        apiUser.email,
                        apiUser.mention,
                        apiUser.type,
                        apiUser.photo,
                        AndroidDateUtils.now().millis
                )
            }
        }
    }

    /**
     * A mailbox with no sync time reads as not stale, so the repository checks hasUsers for that
     * case.
     */
    override fun isStale(mailboxId: Long): Boolean =
            database.usersQueries.lastSync(mailboxId)
                    .executeAsOneOrNull()?.let { DateUtils.isOlderThanMinutes(it, 15) } ?: false

    override fun hasUsers(mailboxId: Long): Boolean = getUsers(mailboxId).isNotEmpty()

    /**
     * The session user's own entry is stored as "Me". Other users get a formatted name, with their
     * id passed as the default value.
     */
    private fun ApiUser.displayName(userId: Long): String = if (id == userId) {
        "Me"
    } else {
        NameFormatter.format(
                first = first,
                last = last,
                defaultValue = id
        )
    }
}
