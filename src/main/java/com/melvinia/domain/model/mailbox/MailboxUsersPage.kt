/*
 * Carries one page of mailbox users together with the page, page total and count fields that
 * Pagination requires.
 */
package com.melvinia.domain.model.mailbox

import com.melvinia.domain.model.pagination.Page
import com.melvinia.domain.model.pagination.Pagination

data class MailboxUsersPage(
    override val page: Page,
    override val pages: Int,
    override val count: Int,
    override val items: List<MailboxUser>,
) : Pagination<MailboxUser>
