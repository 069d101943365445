/*
 * Declares storage of fetched users keyed by mailbox id, with checks for freshness and presence,
 * plus a shared placeholder user.
 */
package app.users

import net.melvinia.android.api.responses.mailboxes.ApiUser
import net.melvinia.android.data.User3

/**
 * The users of each mailbox as last fetched.
 */
interface DefaultEntities {

    fun getUsers(mailboxId: Long): List<ApiUser>

    fun saveUsers(apiUsers: List<ApiUser>, userId: Long, mailboxId: Long)

    fun isStale(mailboxId: Long): Boolean

    fun hasUsers(mailboxId: Long): Boolean

    /**
     * Placeholders for entities that are not stored.
     */
    object Empty {
        /**
         * Built once with zero ids and null details; user() returns this same instance on every
         * call.
         */
        private val emptyUser = User3(
            _id = 0L,
            id = 0L,
            mailboxId = 0L,
            initials = null,
            name = null,
            email = null,
            mention = null,
            type = null,
            photoUrl = null,
            updateTime = 0L
        )

        fun user(): User3 = emptyUser
    }
}
