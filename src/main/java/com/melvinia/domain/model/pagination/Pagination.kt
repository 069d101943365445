/*
 * Paged result contract: hasMorePages is true while page.num is below pages, and isFirstPage
 * delegates to Page.
 */
package com.melvinia.domain.model.pagination

interface Pagination<T> {
    val items: List<T>
    val count: Int
    val page: Page
    val pages: Int

    fun hasMorePages(): Boolean {
        return page.num < pages
    }

    fun isFirstPage(): Boolean {
        return page.isFirstPage()
    }
}
