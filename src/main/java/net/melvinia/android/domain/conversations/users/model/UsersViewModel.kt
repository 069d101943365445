/*
 * Holds a list of users together with the current user's id and the assignee's id. The from method
 * only passes its arguments through, renaming currentUserId to userId.
 */
package net.melvinia.android.domain.conversations.users.model

import net.melvinia.android.data.User2 as User

data class UsersViewModel(
    val users: List<User>,
    val userId: Long,
    val assigneeId: Long,
) {
    companion object {
        @JvmStatic
        fun from(users: List<User>, currentUserId: Long, assigneeId: Long): UsersViewModel {
            return UsersViewModel(
                users = users,
                userId = currentUserId,
                assigneeId = assigneeId
            )
        }
    }
}
