/*
 * Carries one page of customer conversations, implementing Pagination with its page, pages and
 * count values alongside the items.
 */
package com.melvinia.domain.model.customer

import com.melvinia.domain.model.pagination.Page
import com.melvinia.domain.model.pagination.Pagination

data class CustomerConversationsPage(
        override val page: Page,
        override val pages: Int,
        override val count: Int,
        override val items: List<CustomerConversation>
) : Pagination<CustomerConversation>
