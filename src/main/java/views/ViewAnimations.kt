package views

import android.view.View
import android.view.ViewPropertyAnimator

/** The fades the SDK's rating view plays; durations in milliseconds. */
private const val FADE_DURATION = 200L

fun View.fadeIn(duration: Long = FADE_DURATION, delay: Long = 0L): ViewPropertyAnimator {
    visibility = View.VISIBLE
    return animate().alpha(1f).setDuration(duration).setStartDelay(delay)
}

/** Fades the view out and leaves it invisible; without animation it goes at once. */
fun View.fadeOut(
    animate: Boolean = true,
    duration: Long = FADE_DURATION,
    delay: Long = 0L,
    onAnimEnd: (() -> Unit)? = null
): ViewPropertyAnimator? {
    if (!animate) {
        visibility = View.INVISIBLE
        onAnimEnd?.invoke()
        return null
    }
    return animate().alpha(0f).setDuration(duration).setStartDelay(delay).withEndAction {
        visibility = View.INVISIBLE
        onAnimEnd?.invoke()
    }
}

/** Shows this view in the place of [previous], which goes at once when [immediate], else fades out. */
fun View.animateIn(previous: View, immediate: Boolean = false, delay: Long = 0L) {
    if (immediate) previous.visibility = View.INVISIBLE else previous.fadeOut()
    alpha = 0f
    fadeIn(delay = delay)
}

fun View.resetAnimationState() {
    animate().cancel()
    alpha = 1f
}
