package ui.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener for infinitely scrolling a RecyclerView
 */
abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

  // The minimum amount of items to have below your current scroll position
  // before loading more.
  private val visibleThreshold = 3

  // The current page index
  private var currentPage = 0

  // The total number of items in the dataset after the last load
  private var previousItemCount = 0

  // True if we are still waiting for the last set of data to load.
  private var loading = false

  // The starting page index
  private val startingPage = 1

  // True if we consume events from the listener
  private var active = true

  // True if we want the load methods called
  private var enabled = true

  /**
   * Defines the process for actually loading more data based on page
   */
  abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)

  /**
   * Call this method whenever performing a new load to reset the internal state of the listener
   */
  fun reset() {
    // After reset the next load requests page 2. A fresh listener starts at 0, so its first load
    // requests page 1.
    currentPage = startingPage
    previousItemCount = 0
    active = true
    loading = false
    enabled = true
  }

  /**
   * Call this method when the final set of items have been loaded to turn off the infinite scrolling (or `reset`
   * to turn it back on)
   */
  fun disable() {
    // Stop tracking scroll state
    active = false
    // disable turns off both active and enabled, so setEnabled(true) alone does not resume
    // loading; reset is required.
    loading = false
    enabled = false
  }

  fun setEnabled(enable: Boolean) {
    enabled = enable
  }

  /**
   * Call this method when the additional set of items have been loaded to turn off loading state
   */
  fun onLoadComplete() {
    // Until this is called, onScrolled never triggers another load.
    loading = false
  }

  // Requests the next page once the last visible item gets close to the end of the list
  override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
    // Don't run the load if we've disabled the listener
    if (!active) return

    // Don't run the load if we've purposely disabled the listener
    if (!enabled) return

    // Don't run the load if we are currently already loading more items
    if (loading) return

    // Without an adapter there is no count to check, so nothing loads.
    val adapter = view.adapter ?: return

    val itemCount = adapter.itemCount
    val totalItemsCount = layoutManager.itemCount
    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

    // With 20 items, a last visible index of 18 or 19 triggers a load (18 + 3 > 20), but 17 does
    // not.
    val totalItemCountExceeded = lastVisibleItem + visibleThreshold > totalItemsCount
    // Counts adapter rows, including any trailing row, so lists of 3 rows or fewer never trigger a
    // load.
    val hasEnoughItems = itemCount > visibleThreshold

    if (totalItemCountExceeded && hasEnoughItems) {
      // The page is advanced before the callback, so onLoadMore receives the page being requested.
      currentPage += 1
      onLoadMore(currentPage, totalItemsCount, view)
      // Set after onLoadMore returns, so onLoadComplete must come after that to clear it.
      loading = true
    }
  }
}
