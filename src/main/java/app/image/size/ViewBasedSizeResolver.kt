/*
 * Binds a fixed view and padding choice to the ViewSizeResolver defaults, so the size itself comes
 * from that interface. Two resolvers are equal when both the view and the padding flag match.
 */
package app.image.size

import android.view.View

class ViewBasedSizeResolver(
    override val view: View,
    private val subtractPadding: Boolean
) : ViewSizeResolver {

    override fun shouldSubtractPadding(): Boolean {
        return subtractPadding
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is ViewBasedSizeResolver) {
            return view == other.view && shouldSubtractPadding() == other.shouldSubtractPadding()
        }

        return false
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + shouldSubtractPadding().hashCode()
        return result
    }
}
