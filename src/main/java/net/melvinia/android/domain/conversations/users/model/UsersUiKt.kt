/*
 * Maps mailbox users into LegacyUserUi rows. It also supplies the fixed ANYONE row and me(), which
 * copies a row and changes only its name.
 */
@file:JvmName("UsersUiKt")

package net.melvinia.android.domain.conversations.users.model

import com.melvinia.domain.model.mailbox.MailboxUser
import com.melvinia.domain.model.mailbox.MailboxUserType
import com.melvinia.domain.model.session.User

val ANYONE = LegacyUserUi(
	User.Anyone.id,
	"Anyone",
	"",
	null,
	"",
	true
)

fun LegacyUserUi.me(): LegacyUserUi {
	return copy(
		name = "Me"
	)
}

fun List<MailboxUser>.toUi(): List<LegacyUserUi> {
	return map { it.toUi() }
}

/**
 * isUserType is true only for MailboxUserType.USER, and any other type gives false.
 */
private fun MailboxUser.toUi(): LegacyUserUi {
	return LegacyUserUi(
		id = id,
		name = name.fullName(),
		initials = name.initials(),
		photoUrl = photoUrl,
		mention = mention,
		isUserType = (type == MailboxUserType.USER)
	)
}
