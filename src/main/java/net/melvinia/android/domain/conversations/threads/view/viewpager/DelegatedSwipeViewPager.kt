/*
 * Extends ViewPager so that an optional delegate can report that the content under a drag can
 * still swipe left or right. When the delegate says yes, canScroll returns true, and ViewPager
 * leaves the drag to the child instead of paging. With no delegate set, the default child-scroll
 * check decides.
 */
package net.melvinia.android.domain.conversations.threads.view.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class DelegatedSwipeViewPager : ViewPager {

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	private var canScrollDelegate: ViewPageCanScrollDelegate? = null

	override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {

		// The delegate may claim the horizontal scroll before the pager handles the swipe
		canScrollDelegate?.let {
			// A dx of zero matches neither branch and always falls through to the default check.
			if (dx < 0 && it.canSwipeLeft()) {
				return true
			}

			if (dx > 0 && it.canSwipeRight()) {
				return true
			}
		}

		return super.canScroll(v, checkV, dx, x, y)
	}

	fun setViewPageCanScrollDelegate(viewPageCanScrollDelegate: ViewPageCanScrollDelegate?) {
		canScrollDelegate = viewPageCanScrollDelegate
	}

}
