/*
 * Holds a search query and page number; the page defaults to 1, including when from() receives
 * null.
 */
package net.melvinia.android.api.requests.search

data class SearchParameters(val query: String,
                            val page: Long = 1L) {
    companion object {
        fun from(query: String, page: Long?) = SearchParameters(query, page ?: 1L)
    }
}
