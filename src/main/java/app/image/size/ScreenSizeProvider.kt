/*
 * Resolves a square Size2 from the display metrics of the given context, using the longer screen
 * side for both width and height. Equality and hashing follow the context.
 */
package app.image.size

import android.content.Context
import kotlin.math.max

/**
 * A [FeatureFlag2] that uses the larger side of the display for both dimensions.
 */
class ScreenSizeProvider(
    private val context: Context
) : FeatureFlag2 {

    override suspend fun resolveSize(): Size2 = with(context.resources.displayMetrics) {
        // For example, a 1080 by 2400 display gives 2400 by 2400.
        val max = max(widthPixels, heightPixels)
        val maxDimension = Dimension.Pixels(max)
        Size2(maxDimension, maxDimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is ScreenSizeProvider && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
