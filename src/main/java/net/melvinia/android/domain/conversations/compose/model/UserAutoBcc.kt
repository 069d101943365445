/*
 * Holds a user's auto-Bcc addresses and mailboxes as nullable strings.
 */
package net.melvinia.android.domain.conversations.compose.model

class UserAutoBcc(
    val autoBccEmails: String?,
    val autoBccMailboxes: String?,
)
