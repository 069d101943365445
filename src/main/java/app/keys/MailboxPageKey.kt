/*
 * Identifies one page of a mailbox's listing; the page defaults to Page().
 */
package app.keys

import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page

data class MailboxPageKey constructor(
	val mailboxId: IdLong<*>,
	val page: Page = Page()
)
