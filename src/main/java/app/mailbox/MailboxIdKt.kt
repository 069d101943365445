package app.mailbox

import ids.MailboxId

/**
 * No selected mailbox is represented by id 0.
 */
fun Long?.toMailboxId(): MailboxId = MailboxId(this ?: 0L)

fun MailboxId?.toMailboxId(): MailboxId = this ?: MailboxId(0L)
