package app.image.size

/**
 * A single dimension of an image.
 */
sealed class Dimension {

    /**
     * A dimension of an image specified in pixels.
     */
    class Pixels(@JvmField val px: Int) : Dimension() {
        init {
            // Zero and negative sizes throw, so px is always positive.
            require(px > 0) { "px must be > 0." }
        }

        /**
         * Equal by pixel count, not by instance.
         */
        override fun equals(other: Any?) = this === other || other is Pixels && px == other.px
        override fun hashCode() = px
        override fun toString() = px.toString()
    }

    /**
     * An undefined image dimension.
     */
    object Undefined : Dimension() {
        override fun toString(): String = "Dimension.Undefined"
    }
}
