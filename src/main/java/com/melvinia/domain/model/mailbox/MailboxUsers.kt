package com.melvinia.domain.model.mailbox

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.User

/**
 * For the current user, returns [currentUserText] when it isn't blank; otherwise the user's name.
 */
fun MailboxUser.alias(
    currentUserId: IdLong<User>,
    currentUserText: String? = null,
): String {
    // Whitespace-only text also falls back to the full name.
    return if (
        id == currentUserId &&
        currentUserText != null &&
        !currentUserText.isBlank()
    ) {
        currentUserText
    } else {
        name.fullName
    }
}

/**
 * The first match wins. Returns null when no user has this id.
 */
fun List<MailboxUser>.findByUserId(id: IdLong<User>): MailboxUser? {
    return find { it.id == id }
}
