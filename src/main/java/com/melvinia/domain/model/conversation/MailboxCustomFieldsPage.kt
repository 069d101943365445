/*
 * One Pagination page of MailboxCustomField items, carrying the current page, page total and
 * count.
 */
package com.melvinia.domain.model.conversation

import com.melvinia.domain.model.pagination.Page
import com.melvinia.domain.model.pagination.Pagination

data class MailboxCustomFieldsPage(
  override val page: Page,
  override val pages: Int,
  override val count: Int,
  override val items: List<MailboxCustomField>
) : Pagination<MailboxCustomField>
