/*
 * Displays a tag's name as text and colors the text, the end drawable and the background from the
 * tag's style. The companion inflate picks one of two layouts for the view, and bind then applies
 * a tag's name and style.
 */
package com.melvinia.presentation.features.tags

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.melvinia.common.extensions.inflateView
import com.melvinia.presentation.model.TagUi
import com.melvinia.presentation.model.styleView
import net.melvinia.android.R

class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {

    companion object {
        fun inflate(parent: ViewGroup, isDisplay: Boolean): TagView {
            // isDisplay true selects the display layout and false selects the input layout; the
            // cast fails if the layout's root is not a TagView.
            val layout = if (isDisplay) R.layout.view_tag else R.layout.view_tag_input
            return parent.inflateView(layout, false) as TagView
        }
    }

    fun bind(tag: TagUi) {
        text = tag.name
        styleView(tag.style) { style ->
            val textFill = style.text.fill

            setTextColor(textFill)

            // Index 2 of the relative compound drawables is the end drawable; the safe call skips
            // tags that have none, and MULTIPLY means white areas come out exactly in the text
            // fill.
            compoundDrawablesRelative[2]?.colorFilter =
                PorterDuffColorFilter(textFill, PorterDuff.Mode.MULTIPLY)

            background?.colorFilter =
                PorterDuffColorFilter(style.background.fill, PorterDuff.Mode.MULTIPLY)
        }
    }
}
