/*
 * Calls onItemVisible once per distinct key as items become fully visible during scrolling,
 * remembering each reported key in seenKeys.
 */
package ui.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Abstract class that helps to easily track visible items in a `RecyclerView`.
 */
abstract class VisibleItemTracker(private val layoutManager: LinearLayoutManager) :
  RecyclerView.OnScrollListener(), ItemVisibilityListener {

  /**
   * Only grows here, so a key already reported at any position is never reported again by this
   * instance.
   */
  private val seenKeys = mutableSetOf<String>()

  abstract fun shouldSkipPosition(position: Int)
    : Boolean

  abstract fun getItemKey(position: Int)
    : String

  override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
    if (layoutManager.itemCount == 0) return

    val firstFullyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
    val lastFullyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
    val maxPosition = layoutManager.itemCount - 1

    // With no fully visible item both ends are NO_POSITION, giving the range -1..-1, which the
    // check below skips.
    val range = firstFullyVisibleItem..lastFullyVisibleItem
    for (position in range) {
      // Skips NO_POSITION and positions past the last adapter position.
      if (position == RecyclerView.NO_POSITION || position > maxPosition) continue
      if (shouldSkipPosition(position)) continue

      val key = getItemKey(position)

      if (key.isBlank()) continue

      // add returns true only the first time a key is stored.
      val keyNotSeen = seenKeys.add(key)
      if (keyNotSeen) onItemVisible(position, key)
    }
  }
}
