/*
 * Holds a mailbox id and its auto-Bcc addresses as one nullable string.
 */
package net.melvinia.android.domain.conversations.compose.model

class MailboxAutoBcc(
    val id: Long,
    val autoBccEmails: String?,
)
