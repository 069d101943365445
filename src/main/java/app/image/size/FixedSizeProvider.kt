/*
 * Hands back the one Size2 it was built with on every resolveSize call, and two providers are
 * equal when their sizes are equal.
 */
package app.image.size

/**
 * A [FeatureFlag2] which always returns the same size.
 */
class FixedSizeProvider(
    private val size: Size2
) : FeatureFlag2 {

    override suspend fun resolveSize(): Size2 = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is FixedSizeProvider && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
