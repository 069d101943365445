package colors

import android.animation.ArgbEvaluator
import androidx.annotation.ColorInt

/**
 * Two colors and the blend between them: evaluate(0) is start, evaluate(1) is end.
 */
class AnimatedColorPair(
    @ColorInt private val start: Int,
    @ColorInt private val end: Int
) {
    private val evaluator = ArgbEvaluator()

    @ColorInt
    fun evaluate(fraction: Float): Int =
        evaluator.evaluate(fraction.coerceIn(0f, 1f), start, end) as Int
}
