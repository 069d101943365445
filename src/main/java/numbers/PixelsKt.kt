package numbers

import kotlin.math.roundToInt

/**
 * Rounds to the nearest whole pixel, so 2.5 becomes 3.
 */
fun Float.roundToPixels(): Int = roundToInt()
