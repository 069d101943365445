/*
 * Wraps one page of ApiField items in PaginatedResponse, passing page, pages, count and items on
 * unchanged.
 */
package net.melvinia.android.api.responses.mailboxes

import net.melvinia.android.api.model.PaginatedResponse

/**
 * Every argument has a default, so ApiFieldsPages() gives an empty page 0.
 */
class ApiFieldsPages(
    page: Int = 0,
    pages: Int = 0,
    count: Int = 0,
    items: List<ApiField> = emptyList()
) : PaginatedResponse<ApiField>(page, pages, count, items)
