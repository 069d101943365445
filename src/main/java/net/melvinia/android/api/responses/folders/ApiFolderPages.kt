/*
 * Wraps one page of folders, passing the paging fields to PaginatedResponse and adding the
 * viewsConversationLimitError flag.
 */
package net.melvinia.android.api.responses.folders

import net.melvinia.android.api.model.PaginatedResponse

class ApiFolderPages(
    page: Int,
    pages: Int,
    count: Int,
    items: List<ApiFolder>,
    val viewsConversationLimitError: Boolean
) : PaginatedResponse<ApiFolder>(page, pages, count, items)
