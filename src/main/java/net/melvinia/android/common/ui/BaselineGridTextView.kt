package net.melvinia.android.common.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import net.melvinia.android.R
import kotlin.math.abs
import kotlin.math.ceil

/**
 * TextView whose line height is rounded up to a 4dp grid, so text baselines line up with the rest
 * of the layout. The line height is lineHeightHint when given, else lineHeightMultiplierHint times
 * the font's height. With maxLinesByHeight, only the lines that fit the view's height are shown.
 */
class BaselineGridTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val fourDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, resources.displayMetrics)
    private val lineHeightMultiplierHint: Float
    private val lineHeightHint: Float
    private val maxLinesByHeight: Boolean
    private var gridLineHeight = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BaselineGridTextView, defStyleAttr, 0)
        lineHeightMultiplierHint = a.getFloat(R.styleable.BaselineGridTextView_lineHeightMultiplierHint, 1f)
        lineHeightHint = a.getDimensionPixelSize(R.styleable.BaselineGridTextView_lineHeightHint, 0).toFloat()
        maxLinesByHeight = a.getBoolean(R.styleable.BaselineGridTextView_maxLinesByHeight, false)
        a.recycle()
        computeLineHeight()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (maxLinesByHeight && gridLineHeight > 0) {
            val available = measuredHeight - compoundPaddingTop - compoundPaddingBottom
            val lines = (available / gridLineHeight).coerceAtLeast(1)
            if (maxLines != lines) {
                maxLines = lines
            }
        }
    }

    private fun computeLineHeight() {
        val fontMetrics = paint.fontMetrics
        val fontHeight = abs(fontMetrics.ascent - fontMetrics.descent) + fontMetrics.leading
        val desiredLineHeight = if (lineHeightHint > 0) lineHeightHint else lineHeightMultiplierHint * fontHeight
        gridLineHeight = (fourDip * ceil(desiredLineHeight / fourDip)).toInt()
        setLineSpacing(gridLineHeight - fontHeight, 1f)
    }
}
