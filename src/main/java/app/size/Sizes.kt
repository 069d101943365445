package app.size

/** Convenience function for creating a [Size] in pixels. */
fun sizeOf(width: Int, height: Int): Size = Size(Pixels(width), Pixels(height))

/**
 * True only when both dimensions are Dimension.Original, using data class equality.
 */
val Size.isOriginal: Boolean
    get() = this == Size.ORIGINAL
