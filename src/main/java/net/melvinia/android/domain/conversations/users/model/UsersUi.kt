/*
 * Pairs the displayable users with two ids, userId and assigneeId, for the user list.
 */
package net.melvinia.android.domain.conversations.users.model

data class UsersUi(
	val users: List<LegacyUserUi>,
	val userId: Long,
	val assigneeId: Long
)
