/*
 * Page numbers start at 1, and the hasMorePages overloads widen Int arguments to Long.
 */
package net.melvinia.android.domain.conversations.model

object Page {
    const val FIRST = 1
    const val SECOND = 2

    object Utils {
        /**
         * Without a current page, this is true when the total exceeds one; a total of 3 gives
         * false at page 3 and true at page 2.
         */
        fun hasMorePages(totalPages: Long, currentPage: Long? = null) =
            currentPage?.let { totalPages > currentPage } ?: (totalPages > 1)

        fun hasMorePages(totalPages: Int, currentPage: Long? = null) = hasMorePages(totalPages.toLong(), currentPage)
        fun hasMorePages(totalPages: Long, currentPage: Int) = hasMorePages(totalPages, currentPage.toLong())
    }
}
