/*
 * Wraps one page of ApiUser items in PaginatedResponse.
 */
package net.melvinia.android.api.responses.mailboxes

import net.melvinia.android.api.model.PaginatedResponse

/**
 * Unlike ApiFieldsPages, page and pages must be passed in, while count defaults to 0 and items to
 * an empty list.
 */
class ApiUserPages(
    page: Int,
    pages: Int,
    count: Int = 0,
    items: List<ApiUser> = emptyList()
) : PaginatedResponse<ApiUser>(page, pages, count, items)
