/*
 * Describes one fetched page; its neighbouring page numbers are null past the first and last
 * pages.
 */
package app.paging

data class PaginationPage(val page: Int = 1, val pages: Int = 1, val count: Int = 0, val items: List<Any> = emptyList()) {

    val nextPage: Int?
        get() = if (page < pages) page + 1 else null

    val prevPage : Int?
        get() = if (page > 1) page - 1 else null

    companion object
}
