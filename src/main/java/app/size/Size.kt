/*
 * Holds a width and height; ORIGINAL pairs two Dimension.Original values.
 */
package app.size

/** Represents a rectangular size. */
data class Size(
    val width: Dimension,
    val height: Dimension
) {
    companion object {
        @JvmField
        val ORIGINAL = Size(Dimension.Original, Dimension.Original)
    }
}
