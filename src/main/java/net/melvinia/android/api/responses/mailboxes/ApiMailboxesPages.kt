package net.melvinia.android.api.responses.mailboxes

import o2.c_2

/**
 * Does not extend PaginatedResponse. items is nullable despite its empty default.
 */
internal data class ApiMailboxesPages(
    @field:c_2("page")
    val page: Int = 0,
    @field:c_2("count")
    val count: Int = 0,
    @field:c_2("pages")
    val pages: Int = 0,
    @field:c_2("items")
    val items: List<ApiMailbox>? = emptyList()
)
