package net.melvinia.android.common.ui.recyclerviewswipe

import android.content.Context

/**
 * Which sides of a SwipeItem can be swiped and how far the content follows the finger. A side
 * without a swipe does not move and reports nothing. With full swipe the content follows the
 * finger and a fling settles it off-screen; otherwise it moves at half speed and snaps back,
 * reporting the swipe once it was dragged far enough.
 */
class SwipeConfig private constructor(
    private val fullSwipeEnabled: Boolean,
    private val leftSwipe: SwipeSide?,
    private val rightSwipe: SwipeSide?
) {
    enum class SwipeSide { LEFT, RIGHT }

    fun leftDragRatio(): Float = dragRatio(leftSwipe)

    fun rightDragRatio(): Float = dragRatio(rightSwipe)

    fun shouldNotifyLeftSwipe(): Boolean = leftSwipe != null

    fun shouldNotifyRightSwipe(): Boolean = rightSwipe != null

    private fun dragRatio(side: SwipeSide?): Float = when {
        side == null -> 0f
        fullSwipeEnabled -> 1f
        else -> PARTIAL_DRAG_RATIO
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var fullSwipeEnabled = false
        private var leftSwipe: SwipeSide? = null
        private var rightSwipe: SwipeSide? = null

        fun setFullSwipeEnabled(enabled: Boolean) = apply { fullSwipeEnabled = enabled }

        fun setLeftSwipe(side: SwipeSide) = apply { leftSwipe = side }

        fun setRightSwipe(side: SwipeSide) = apply { rightSwipe = side }

        fun build() = SwipeConfig(fullSwipeEnabled, leftSwipe, rightSwipe)
    }

    private companion object {
        const val PARTIAL_DRAG_RATIO = 0.5f
    }
}
