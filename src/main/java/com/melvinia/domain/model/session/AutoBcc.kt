/*
 * Automatic BCC targets, as raw email strings and mailbox ids, both empty by default.
 */
package com.melvinia.domain.model.session

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox

data class AutoBcc(
    val emails: List<String> = emptyList(),
    val mailboxes: List<IdLong<Mailbox>> = emptyList()
)
