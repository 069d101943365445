/*
 * Mailbox folder, identified only by a typed String id.
 */
package com.melvinia.domain.model.mailbox

import com.melvinia.domain.model.id.IdString

data class MailboxFolder(val id: IdString<MailboxFolder>)
