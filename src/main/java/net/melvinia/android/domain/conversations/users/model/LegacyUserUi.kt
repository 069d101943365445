/*
 * Holds one user's display data: id, full name, initials, optional photo URL, mention text and a
 * flag for the user type.
 */
package net.melvinia.android.domain.conversations.users.model

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

data class LegacyUserUi(
	val id: IdLong<User>,
	val name: String,
	val initials: String,
	val photoUrl: String? = null,
	val mention: String?,
	val isUserType: Boolean
)
