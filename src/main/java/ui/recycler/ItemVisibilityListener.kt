package ui.recycler

/**
 * Told once for each item key that becomes fully visible (VisibleItemTracker).
 */
interface ItemVisibilityListener {
  fun onItemVisible(position: Int, key: String)
}
