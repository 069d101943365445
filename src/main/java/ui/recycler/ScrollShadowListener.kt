/*
 * Toggles optional top and bottom shadow views as a NestedScrollView or a RecyclerView scrolls.
 */
package ui.recycler

import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.melvinia.android.common.extensions.show as setVisible

class ScrollShadowListener(
  private val bottomShadow: View? = null,
  private val topShadow: View? = null
) : RecyclerView.OnScrollListener(), NestedScrollView.OnScrollChangeListener {

  override fun onScrollChange(
    scrollView: NestedScrollView,
    scrollX: Int,
    scrollY: Int,
    oldScrollX: Int,
    oldScrollY: Int
  ) {
    // Returns early when there is no child. The drawing rect's top is 0 at the start, and its
    // bottom equals the child height only at the end, which is where the bottom shadow is hidden.
    val childHeight = scrollView.getChildAt(0)?.height ?: return
    val mScrollBounds = Rect()
    scrollView.getDrawingRect(mScrollBounds)
    topShadow?.setVisible(mScrollBounds.top != 0)
    bottomShadow?.setVisible(mScrollBounds.bottom != childHeight)
  }

  override fun onScrolled(
    recyclerView: RecyclerView,
    dx: Int,
    dy: Int
  ) {
    // Requires a LinearLayoutManager; the cast fails with any other layout manager.
    val first = (recyclerView.layoutManager as LinearLayoutManager)
      .findFirstCompletelyVisibleItemPosition()

    // NO_POSITION (-1) also counts as scrolled down.
    val hasScrolledDown = first != 0
    bottomShadow?.setVisible(hasScrolledDown)

    topShadow?.setVisible(recyclerView.canScrollVertically(-1))
  }
}
