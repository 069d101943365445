/*
 * Tracks which thread page is loaded against the total page count.
 */
package com.melvinia.presentation.features.conversation.details.model

import com.melvinia.domain.model.pagination.Page

data class ConversationDetailsThreadPage(
    val page: Page = Page(),
    val pages: Int = 1,
) {
    fun isFirstPage() = page.num == 1
    /**
     * Page numbers start at 1, so with pages = 3 the end is reached only once num is 4.
     */
    fun lastPageReached() = page.num > pages
}
