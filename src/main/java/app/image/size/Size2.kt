package app.image.size

/**
 * A pair of [Dimension]s: one for width and one for height.
 */
class Size2(val width: Dimension, val height: Dimension) {

    /**
     * Value equality on both dimensions, so any Size2 built from two Undefined values equals
     * ORIGINAL.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // Combines both dimensions so equal sizes always hash alike, as equals requires.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        /**
         * An image size that represents the original image dimensions.
         */
        @JvmField
        val ORIGINAL = Size2(Dimension.Undefined, Dimension.Undefined)
    }
}
