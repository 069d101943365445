package app.size

import android.view.View

/**
 * A [SizeResolver] that computes the size from the layout params of the view.
 *
 * @param view The view to read the layout params from.
 * @param subtractPadding If true, [View.getPaddingTop], [View.getPaddingBottom],
 * [View.getPaddingLeft] and [View.getPaddingRight] will be subtracted from
 * the layout params.
 */
internal class RealViewSizeResolver(
    override val view: View,
    override val subtractPadding: Boolean
) : ViewSizeResolver {

    /**
     * Equal when the view and the padding mode match. hashCode must combine exactly these two
     * fields to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealViewSizeResolver) return false

        if (view != other.view) return false
        if (subtractPadding != other.subtractPadding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        // This is the usual 31-multiplier combination of the two fields.
        result = 31 * result + subtractPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "RealViewSizeResolver(view=$view, subtractPadding=$subtractPadding)"
    }
}
