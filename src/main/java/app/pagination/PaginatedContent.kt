/*
 * Immutable list of per-item states, seeded with loading placeholders and replaced wholesale
 * through copy.
 */
package app.pagination

data class PaginatedContent(
    val items: List<ContentState> = emptyList()
) {
    companion object {
        /**
         * Fills count Loading entries, 15 by default; 0 gives an empty list, and a negative count
         * makes the ArrayList constructor throw.
         */
        fun createPlaceholders(count: Int = 15): PaginatedContent {
            val items = ArrayList<ContentState>(count)
            for (i in 0 until count) {
                items.add(ContentState.Loading)
            }
            return PaginatedContent(items)
        }
    }

    fun withItems(items: List<ContentState>): PaginatedContent {
        return copy(items = items)
    }

    fun isEmpty(): Boolean {
        return this.items.isEmpty()
    }

    fun hasSingleError(): Boolean {
        return items.size == 1 && items.firstOrNull()?.isError() == true
    }
}
