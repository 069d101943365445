package ids

/**
 * A mailbox id (also used for the ids of conversations and workflows the API lists per mailbox).
 */
data class MailboxId(val value: Long)
