/*
 * Builds tag chips: Builder collects a label and a color, inflates the chip layout and calls
 * applyStyle, which loads the chip drawable, tints it by multiplying it with the color, sets it as
 * the background and sets the text.
 */
package net.melvinia.android.domain.conversations.tags.view.chips

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import net.melvinia.android.R
import net.melvinia.android.common.extensions.layoutInflater

class ChipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun applyStyle(context: Context, label: String?, color: Int) {
        val background = ContextCompat.getDrawable(context, R.drawable.ic_chip)
        // -1 marks a tag without its own color
        if (color == -1) background?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.tag_chip_without_color),
            PorterDuff.Mode.MULTIPLY
        ) else background?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        // Setting the background resets the padding, so it is restored afterwards
        val paddingLeft = this.paddingLeft
        val paddingTop = this.paddingTop
        val paddingRight = this.paddingRight
        val paddingBottom = this.paddingBottom
        this.background = background
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        // A null label leaves the chip with empty text.
        text = label
    }

    class Builder {
        private var label: String? = null
        /**
         * Stays 0 unless setColor is called, and 0 is not the -1 marker, so applyStyle takes the
         * explicit-color branch for it.
         */
        private var color: Int = 0

        fun setLabel(label: String?): Builder {
            this.label = label
            return this
        }

        fun setColor(color: Int): Builder {
            this.color = color
            return this
        }

        fun build(context: Context): ChipView {
            // The root of the tag_chip_view layout must be a ChipView or this cast throws
            // ClassCastException; with a null parent, the root's XML layout parameters are not
            // applied here.
            val chipView = context.layoutInflater().inflate(R.layout.tag_chip_view, null) as ChipView
            chipView.applyStyle(context, label, color)
            return chipView
        }
    }
}
