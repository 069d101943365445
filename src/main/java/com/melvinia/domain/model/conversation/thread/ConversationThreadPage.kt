/*
 * Carries one page of conversation threads with paging totals, fulfilling the shared Pagination
 * contract.
 */
package com.melvinia.domain.model.conversation.thread

import com.melvinia.domain.model.pagination.Page
import com.melvinia.domain.model.pagination.Pagination

/**
 * Built with no arguments, it is an empty page: no items, zero pages and count, reversed false.
 */
data class ConversationThreadPage(
    override val page: Page = Page(),
    override val pages: Int = 0,
    override val count: Int = 0,
    override val items: List<ConversationThread> = emptyList(),

    val reversed: Boolean = false
) : Pagination<ConversationThread>
