package net.melvinia.android.domain.conversations.details.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import pagingdelegate.ViewPageCanScrollDelegate

/**
 * Custom view pager that supports disabling paging at runtime and delegating the decision
 * to enable and disable paging based on its [canScroll] and [onInterceptTouchEvent] methods
 */
class DelegatedSwipeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var scrollDelegate: ViewPageCanScrollDelegate? = null

    /**
     * Paging stays disabled until a delegate is set and allows it.
     */
    private val pagingEnabled: Boolean
        get() = scrollDelegate?.isPagingAllowed() == true

    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int) =
        pagingEnabled && super.canScroll(v, checkV, dx, x, y)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            // Short-circuits, so the pager never looks at touch events while paging is disabled.
            return pagingEnabled && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Ignored; the touch event is then not intercepted
        }

        return false
    }

    /**
     * Returns false without handling the event while paging is disabled.
     */
    override fun onTouchEvent(ev: MotionEvent?) =
        pagingEnabled && super.onTouchEvent(ev)

    /**
     * Passing null turns paging off.
     */
    fun setViewPageCanScrollDelegate(viewPageCanScrollDelegate: ViewPageCanScrollDelegate?) {
        this.scrollDelegate = viewPageCanScrollDelegate
    }

}
