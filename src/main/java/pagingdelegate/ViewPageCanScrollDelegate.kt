package pagingdelegate

/**
 * Decides whether a swipe may move the pager to the next page right now.
 */
interface ViewPageCanScrollDelegate {
    fun isPagingAllowed(): Boolean
}
