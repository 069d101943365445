/*
 * Hosts a swipeable list row with two stacked children: child 0, an info panel holding an icon and
 * a text view, and child 1, the content view that a ViewDragHelper drags horizontally over it.
 * Touch events reach the drag helper only while swiping is enabled and a SwipeConfig is set. The
 * config's drag ratios decide how far the content follows the finger and whether a release flings
 * it off one side or settles it back to 0. Each position change recolors the panel, scales and
 * fades the icon and text, and may arm a direction. When motion stops, the final offset decides
 * which listener call is made, if any.
 */
package net.melvinia.android.common.ui.recyclerviewswipe

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs
import kotlin.math.roundToInt
import net.melvinia.android.R
import colors.AnimatedColorPair

class SwipeItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Fetched again on every onMeasure, so these must not be read before the first measure pass.
     */
    private lateinit var itemSwipeContent: View
    private lateinit var itemSwipeInfo: ViewGroup
    private lateinit var infoIcon: View
    private lateinit var infoText: View

    /**
     * Receives the row itself: onItemOpened follows a left-side swipe and onItemClosed a
     * right-side one, each only if the matching SwipeConfig notify flag is true.
     */
    interface SwipeListener {
        fun onItemClosed(item: SwipeItem?)
        fun onItemOpened(item: SwipeItem?)
    }

    /**
     * Required child type (see checkLayoutParams), so that measureChildWithMargins can read the
     * margins.
     */
    class SwipeLayoutParams : MarginLayoutParams {
        constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(pSource: LayoutParams?) : super(pSource)
    }

    /**
     * Re-read from measuredWidth only when needsLayout is set; it is the offset of a completed
     * swipe and the base of every threshold.
     */
    private var width = 0
    private var halfWidth = 0
    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, SwipeDragCallback())
    /**
     * Set when a drag passes a side's arm threshold and consumed when the content settles back to
     * 0; arming one side clears the other.
     */
    private var leftArmed = false
    private var rightArmed = false
    /**
     * True after init, attach, detach or a size change. The next onMeasure then restores the
     * panel, and the next onLayout re-reads the width and puts the content back at offset 0.
     */
    private var needsLayout = false
    private val touchSlop: Int
    private val iconSpacing: Int
    var triggerAnimatedColor: AnimatedColorPair
    private var revealThreshold = 0
    var enableSwipe = false
    private var swipeConfiguration: SwipeConfig? = null
    /**
     * Runs when the content rests fully off the left edge; the color animation starts even if the
     * listener is not notified.
     */
    private fun onSwipeOpened() {
        animateBackgroundColor()
        notifyOpenListener(this)
    }

    /**
     * Arms a side once the content passes 75% of width times that side's ratio; ratio 1 returns
     * early because such a side completes through onViewReleased instead. Example: width 1000 and
     * right ratio 0.4 give a threshold of 300, about 750 px of finger travel, since the clamp
     * moves the content about 0.4 px per finger px.
     */
    private fun updateSwipeState(newLeft: Int) {
        if (newLeft > 0) {
            val armPercent: Float = swipeConfiguration?.rightDragRatio() ?: 0f
            if (armPercent == 1f) return
            val armThreshold: Int = (width * armPercent * 0.75f).roundToInt()
            if (newLeft > armThreshold) {
                rightArmed = true
                leftArmed = false
            }
        } else if (newLeft < 0) {
            val armPercent: Float = swipeConfiguration?.leftDragRatio() ?: 0f
            if (armPercent == 1f) return
            val armThreshold: Float = width * armPercent * 0.75f
            if (newLeft < -armThreshold) {
                rightArmed = false
                leftArmed = true
            }
        }
    }

    private fun onSwipeClosed() {
        notifyCloseListener(this)
    }

    private var swipeListener: SwipeListener? = null
    /**
     * Without both flags, touch, intercept and scrolling fall back to plain ViewGroup behaviour
     * and no listener is called.
     */
    private fun canSwipe(): Boolean {
        return enableSwipe && swipeConfiguration != null
    }

    /**
     * Open and close calls are gated by separate config flags, left for open and right for close.
     */
    private fun notifyOpenListener(item: SwipeItem?) {
        if (canSwipe() && swipeConfiguration?.shouldNotifyLeftSwipe() == true) {
            swipeListener?.onItemOpened(item)
        }
    }

    private fun notifyCloseListener(item: SwipeItem?) {
        if (canSwipe() && swipeConfiguration?.shouldNotifyRightSwipe() == true) {
            swipeListener?.onItemClosed(item)
        }
    }

    fun setSwipeConfiguration(swipeConfiguration: SwipeConfig?) {
        this.swipeConfiguration = swipeConfiguration
    }

    fun setSwipeListener(listener: SwipeListener?) {
        this.swipeListener = listener
    }

    /**
     * When smoothSlideViewTo returns true, frames remain, and computeScroll advances them after
     * this invalidate.
     */
    fun resetContentPosition() {
        if (canSwipe()) {
            if (dragHelper.smoothSlideViewTo(itemSwipeContent, 0, itemSwipeContent.top)) {
                ViewCompat.postInvalidateOnAnimation(this)
            }
        }
    }

    /**
     * Because only SwipeLayoutParams pass, children added with other params are converted through
     * generateLayoutParams(LayoutParams).
     */
    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is SwipeLayoutParams
    }

    override fun generateDefaultLayoutParams(): SwipeLayoutParams {
        return SwipeLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): SwipeLayoutParams {
        return SwipeLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return SwipeLayoutParams(p)
    }

    /**
     * Advances a settle started by onViewReleased or resetContentPosition one frame at a time,
     * scheduling another frame while motion remains.
     */
    override fun computeScroll() {
        if (canSwipe() && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    /**
     * Attach and detach both force a fresh layout, so a reused row starts with its content at
     * offset 0.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        needsLayout = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        needsLayout = true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (canSwipe()) {
            dragHelper.shouldInterceptTouchEvent(ev)
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * The content is placed only when needsLayout is set; on other passes it stays where the drag
     * helper moved it, so a relayout mid-swipe does not snap it back.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val left = paddingLeft
        val right = r - l - paddingRight
        val top = paddingTop
        if (needsLayout) {
            width = measuredWidth
            halfWidth = width / 2
            // For width 1000: halfWidth 500 and revealThreshold 750, the content right edge at
            // which the icon and text reach full scale.
            revealThreshold = width - (halfWidth / 2)
            itemSwipeContent.layout(left, top, right, top + itemSwipeContent.measuredHeight)
            needsLayout = false
        }
        if (itemSwipeInfo.getVisibility() != VISIBILITY_GONE) {
            itemSwipeInfo.layout(left, top, right, top + itemSwipeContent.measuredHeight)
        }
    }

    /**
     * Requires child 0 to be a ViewGroup whose first two children are the icon and the text. The
     * row takes the full width spec and the content's height, then measures both children again at
     * exactly that size, so the panel matches the row.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        itemSwipeInfo = getChildAt(0) as ViewGroup
        itemSwipeContent = getChildAt(1)
        infoIcon = itemSwipeInfo.getChildAt(0)
        infoText = itemSwipeInfo.getChildAt(1)
        // This runs before onLayout clears needsLayout, so every reattach or resize also restores
        // the panel.
        if (needsLayout) {
            itemSwipeInfo.visibility = VISIBLE
            itemSwipeInfo.alpha = 1.0f
        }
        measureChildWithMargins(itemSwipeInfo, widthMeasureSpec, 0, heightMeasureSpec, 0)
        measureChildWithMargins(itemSwipeContent, widthMeasureSpec, 0, heightMeasureSpec, 0)
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val desiredHeight = itemSwipeContent.measuredHeight
        setMeasuredDimension(desiredWidth, desiredHeight)
        itemSwipeInfo.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
        itemSwipeContent.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Width-based thresholds go stale on any resize, so the next layout recomputes them and
     * recentres the content.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw || h != oldh) {
            needsLayout = true
        }
    }

    /**
     * Returns true to keep receiving the gesture. Once the content is more than touch slop from 0,
     * the parent is asked not to intercept, so a scrolling parent cannot take over the swipe.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!canSwipe()) return super.onTouchEvent(ev)
        dragHelper.processTouchEvent(ev)
        val left = itemSwipeContent.left
        if (abs(left) > touchSlop) {
            parent?.requestDisallowInterceptTouchEvent(true)
        } else {
            if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    private inner class SwipeDragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(view: View, index: Int): Boolean {
            return view === itemSwipeContent
        }

        /**
         * Ignores the proposed left and moves the child by dx scaled by the ratio of the side the
         * proposed position falls on. Example: ratio 0.5 and a 20 px move give 10 px.
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return if (left < 0) {
                child.left + (swipeConfiguration!!.leftDragRatio() * dx).roundToInt()
            } else {
                child.left + (swipeConfiguration!!.rightDragRatio() * dx).roundToInt()
            }
        }

        /**
         * Returning width rather than 0 marks the content as horizontally draggable for the
         * helper's slop check.
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            return width
        }

        /**
         * Acts only on rest. Full left opens and full right closes. A return to 0 turns a pending
         * arm on a side with ratio below 1 into its listener call once.
         */
        override fun onViewDragStateChanged(state: Int) {
            if (state == ViewDragHelper.STATE_IDLE) {
                if (itemSwipeContent.left == -width) {
                    onSwipeOpened() // left opened state
                } else if (itemSwipeContent.left == width) {
                    onSwipeClosed()
                } else if (itemSwipeContent.left == 0) {
                    if (swipeConfiguration!!.leftDragRatio() != 1.0f) {
                        if (leftArmed) {
                            leftArmed = false
                            notifyOpenListener(this@SwipeItem)
                        }
                    }
                    if (swipeConfiguration!!.rightDragRatio() != 1.0f) {
                        if (rightArmed) {
                            rightArmed = false
                            notifyCloseListener(this@SwipeItem)
                        }
                    }
                }
            }
        }

        /**
         * Also fires during settles, so the visuals and arm state follow animated motion as well
         * as the finger.
         */
        override fun onViewPositionChanged(
            changedView: View,
            left: Int,
            top: Int,
            dx: Int,
            dy: Int
        ) {
            updateSwipeVisuals()
            updateSwipeState(left)
        }

        /**
         * A release with velocity toward a side whose ratio is exactly 1 completes the swipe to
         * that edge. Any other release, including zero velocity, settles back to 0.
         */
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            if (xvel < 0 && swipeConfiguration?.leftDragRatio() == 1f) {
                dragHelper.settleCapturedViewAt(-width, releasedChild.top)
                invalidate()
            } else {
                if (xvel > 0 && swipeConfiguration?.rightDragRatio() == 1f) {
                    dragHelper.settleCapturedViewAt(width, releasedChild.top)
                } else {
                    dragHelper.settleCapturedViewAt(0, releasedChild.top)
                }
                invalidate()
            }
        }

        /**
         * Both inputs use the content's right edge. Width 1000 at rest: color 500/1000 = 0.5,
         * reveal 750/1000 = 0.75. Dragged 250 left: 0.67 and 1. At right 1500: 0.33 and 0.5.
         */
        private fun updateSwipeVisuals() {
            val left = itemSwipeContent.right
            val percentage = (halfWidth.toDouble() / left).toFloat()
            val animatedValue =
                triggerAnimatedColor.evaluate(percentage)
            val revealPercentage =
                (revealThreshold.toDouble() / left).toFloat().coerceAtMost(1f)
            itemSwipeInfo.setBackgroundColor(animatedValue)
            applyIconProgress(revealPercentage)
            applyTextProgress(revealPercentage)
            translateInfoViews(left)
        }

        private fun applyIconProgress(revealPercentage: Float) {
            val icon = infoIcon
            icon.scaleX = revealPercentage
            icon.scaleY = revealPercentage
            icon.alpha = revealPercentage
        }

        private fun applyTextProgress(revealPercentage: Float) {
            infoText.alpha = revealPercentage
        }

        /**
         * Past the point iconSpacing short of the icon, both views shift so the icon's left stays
         * iconSpacing beyond the content edge. Example: icon left 900 and spacing 64 with right
         * 700 give 700 - 900 + 64 = -136.
         */
        private fun translateInfoViews(left: Int) {
            if (left < infoIcon.left - iconSpacing) {
                val newTranslation = (left - infoIcon.left + iconSpacing).toFloat()
                infoIcon.translationX = newTranslation
                infoText.translationX = newTranslation
            } else {
                infoIcon.translationX = 0f
                infoText.translationX = 0f
            }
        }
    }

    /**
     * A later updateSwipeVisuals call repaints the panel over this animation.
     */
    private fun animateBackgroundColor() {
        val animation: ValueAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            ContextCompat.getColor(context, R.color.charcoal_700),
            ContextCompat.getColor(context, R.color.green_500)
        )
        animation.addUpdateListener {
            itemSwipeInfo.setBackgroundColor(it.animatedValue as Int)
        }
        animation.start()
    }

    /**
     * touchSlop is the distance onTouchEvent waits before claiming the gesture from the parent.
     */
    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        needsLayout = true
        iconSpacing = resources.getDimensionPixelOffset(R.dimen.material_spacing_big) * 2
        triggerAnimatedColor = AnimatedColorPair(
            ContextCompat.getColor(context, R.color.charcoal_600),
            ContextCompat.getColor(context, R.color.charcoal_700)
        )
    }

    private companion object {
        /**
         * Same value as View.GONE.
         */
        const val VISIBILITY_GONE = 8
    }
}
