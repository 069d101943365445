/*
 * Holds one page of mailboxes and declares page, count, pages and items itself instead of
 * extending PaginatedResponse.
 */
package net.melvinia.android.api.responses.mailboxes

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, and items may be null.
 */
data class ApiMailboxesPages(
    @field:SerializedName("page")
    val page: Int = 0,
    @field:SerializedName("count")
    val count: Int = 0,
    @field:SerializedName("pages")
    val pages: Int = 0,
    @field:SerializedName("items")
    val items: List<ApiMailbox>? = emptyList()
)
