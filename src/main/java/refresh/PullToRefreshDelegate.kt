package refresh

/**
 * Asked by a pull-to-refresh layout before it starts a pull: true while the content can still
 * scroll up, so the gesture scrolls the content instead of refreshing.
 */
fun interface PullToRefreshDelegate {
    fun isReadyForPull(): Boolean
}
